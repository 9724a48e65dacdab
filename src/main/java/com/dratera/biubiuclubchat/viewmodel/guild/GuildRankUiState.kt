/*
 * Holds guild rank screen state: the user's own guild entry, a pending apply target, and apply
 * progress.
 */
package com.dratera.biubiuclubchat.viewmodel.guild

import com.dratera.biubiuclubchat.data.response.guild.GuildRankEntry

data class GuildRankUiState(
    val myGuildEntry: GuildRankEntry? = null,
    val pendingApplyGuild: GuildRankEntry? = null,
    val applyUiState: GuildApplyUiState = GuildApplyUiState()
)
