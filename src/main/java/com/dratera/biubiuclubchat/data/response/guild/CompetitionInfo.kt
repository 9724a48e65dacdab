/*
 * Describes a competition as Gson reads it, keeping start and end times as unparsed strings next
 * to a remaining-seconds count.
 */
package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName

/**
 * remainingSeconds is a Long, not an Int; rules defaults to an empty list and guildMaster to null
 * when the keys are absent.
 */
data class CompetitionInfo(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("prize_pool") val prizePool: Int = 0,
    @SerializedName("reward_count") val rewardCount: Int = 0,
    @SerializedName("start_at") val startAt: String = "",
    @SerializedName("end_at") val endAt: String = "",
    @SerializedName("remaining_seconds") val remainingSeconds: Long = 0,
    @SerializedName("status") val status: Int = 0,
    @SerializedName("rules") val rules: List<CompetitionRule> = emptyList(),
    @SerializedName("guild_master") val guildMaster: CompetitionGuildMaster? = null
)
