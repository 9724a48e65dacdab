/*
 * Holds a guild's member count as display text, null by default.
 */
package com.dratera.biubiuclubchat.viewmodel.guild

data class GuildDataDetailUiState(
    val memberCount: String? = null,
)
