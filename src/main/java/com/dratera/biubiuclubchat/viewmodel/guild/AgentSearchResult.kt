package com.dratera.biubiuclubchat.viewmodel.guild

/**
 * 公会搜索结果
 */
data class AgentSearchResult(
    val agentId: String = "",
    val agentName: String = "",
    val agentAvatar: String = "",
    val guildLevelImg: String = "",
    val memberCount: Int = 0,
    val guildId: String = "",
    val applyStatus: Int = 0
)
