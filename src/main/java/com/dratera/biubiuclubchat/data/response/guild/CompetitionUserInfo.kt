/*
 * Profile of a ranked user, nested under user_info in each ranking row, with country details one
 * level deeper.
 */
package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName

data class CompetitionUserInfo(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("user_code") val userCode: String = "",
    @SerializedName("nickname") val nickname: String = "",
    @SerializedName("headimgurl") val headimgurl: String = "",
    @SerializedName("sex") val sex: Int = 0,
    @SerializedName("country_info") val countryInfo: CompetitionCountryInfo? = null
)
