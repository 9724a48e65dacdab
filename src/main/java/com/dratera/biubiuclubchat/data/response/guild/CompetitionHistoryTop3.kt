/*
 * Holds one ranked entry of a past competition's top three, with its rank, reward and nullable
 * user details.
 */
package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName

data class CompetitionHistoryTop3(
    @SerializedName("rank") val rank: Int = 0,
    @SerializedName("reward") val reward: Int = 0,
    @SerializedName("user_info") val userInfo: CompetitionHistoryUserInfo? = null
)
