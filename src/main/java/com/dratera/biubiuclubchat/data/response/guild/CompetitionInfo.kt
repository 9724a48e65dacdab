package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName as c_2

/**
 * startAt and endAt stay unparsed strings, remainingSeconds is a Long, and guildMaster is null
 * when absent.
 */
data class CompetitionInfo(
    @c_2("id") val id: Int = 0,
    @c_2("prize_pool") val prizePool: Int = 0,
    @c_2("reward_count") val rewardCount: Int = 0,
    @c_2("start_at") val startAt: String = "",
    @c_2("end_at") val endAt: String = "",
    @c_2("remaining_seconds") val remainingSeconds: Long = 0,
    @c_2("status") val status: Int = 0,
    @c_2("rules") val rules: List<CompetitionRule> = emptyList(),
    @c_2("guild_master") val guildMaster: CompetitionGuildMaster? = null
)
