/*
 * Bundles one tab's title with an effect kind and a beauty node.
 */
package com.dratera.biubiuclubchat.ui.components.room

import com.dratera.biubiuclubchat.data.model.beauty.BeautyNode

internal data class BeautyTab(
    val title: String,
    val kind: RoomEffectType,
    val node: BeautyNode
)
