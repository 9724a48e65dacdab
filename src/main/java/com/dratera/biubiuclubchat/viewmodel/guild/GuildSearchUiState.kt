package com.dratera.biubiuclubchat.viewmodel.guild

import com.dratera.biubiuclubchat.data.response.guild.GuildRankEntry

/**
 * 公会搜索ViewModel UI状态
 */
data class GuildSearchUiState(
    val searchKeyword: String = "",
    val pendingApplyGuild: GuildRankEntry? = null,
    val applyUiState: GuildApplyUiState = GuildApplyUiState()
)
