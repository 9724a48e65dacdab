/*
 * Holds one past competition as Gson reads it, with nested CompetitionHistoryTop3 entries and an
 * optional CompetitionMyRank.
 */
package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so JSON keys that are absent keep these values and myRank stays
 * null.
 */
data class CompetitionHistoryItem(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("status") val status: Int = 0,
    @SerializedName("prize_pool") val prizePool: Int = 0,
    @SerializedName("reward_count") val rewardCount: Int = 0,
    @SerializedName("start_at") val startAt: String = "",
    @SerializedName("end_at") val endAt: String = "",
    @SerializedName("top3") val top3: List<CompetitionHistoryTop3> = emptyList(),
    @SerializedName("my_rank") val myRank: CompetitionMyRank? = null
)
