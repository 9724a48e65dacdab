/*
 * One ranking entry: a stats date, exp value and rank, plus nested user details defaulting to an
 * empty GameRankingUserInfo.
 */
package com.dratera.biubiuclubchat.data.response.game

import com.google.gson.annotations.SerializedName

data class GameRankingUser(
    @SerializedName("stats_date") val statsDate: String = "",
    @SerializedName("exp") val exp: Long = 0L,
    @SerializedName("rank") val rank: Int = 0,
    @SerializedName("user_info") val userInfo: GameRankingUserInfo = GameRankingUserInfo()
)
