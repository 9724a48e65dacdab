package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName as c_2

/**
 * userInfo is nullable, so an entry may arrive without user details.
 */
data class CompetitionHistoryTop3(
    @c_2("rank") val rank: Int = 0,
    @c_2("reward") val reward: Int = 0,
    @c_2("user_info") val userInfo: CompetitionHistoryUserInfo? = null
)
