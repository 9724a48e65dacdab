/*
 * Immutable room tag: id, display name, background image and numeric type.
 */
package com.dratera.biubiuclubchat.domain.model

import androidx.compose.runtime.Immutable

@Immutable
data class RoomTag(
    val id: String = "",
    val name: String = "",
    val bgImg: String = "",
    val type: Int = 0
)
