package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field has a default, so absent keys give 0, empty text or an empty list, and myRank stays
 * null.
 */
data class CompetitionHistoryItem(
    @c_2("id") val id: Int = 0,
    @c_2("status") val status: Int = 0,
    @c_2("prize_pool") val prizePool: Int = 0,
    @c_2("reward_count") val rewardCount: Int = 0,
    @c_2("start_at") val startAt: String = "",
    @c_2("end_at") val endAt: String = "",
    @c_2("top3") val top3: List<CompetitionHistoryTop3> = emptyList(),
    @c_2("my_rank") val myRank: CompetitionMyRank? = null
)
