/*
 * Holds the user details nested in a ranking entry; the JSON key headimgurl maps to avatarUrl, and
 * a missing country_info yields a default RegionConfig.
 */
package com.dratera.biubiuclubchat.data.response.game

import com.google.gson.annotations.SerializedName
import com.dratera.biubiuclubchat.data.model.RegionConfig

data class GameRankingUserInfo(
    @SerializedName("user_code") val userCode: String = "",
    @SerializedName("user_id") val userId: Long = 0L,
    @SerializedName("nickname") val nickname: String = "",
    @SerializedName("headimgurl") val avatarUrl: String = "",
    @SerializedName("sex") val sex: Int = 0,
    @SerializedName("country_info") val countryInfo: RegionConfig = RegionConfig()
)
