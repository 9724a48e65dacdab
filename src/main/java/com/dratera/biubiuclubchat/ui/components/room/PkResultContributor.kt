/*
 * Holds the avatar and nickname shown for one contributor in a PK result.
 */
package com.dratera.biubiuclubchat.ui.components.room

data class PkResultContributor(
    val avatar: String,
    val nickname: String,
)
