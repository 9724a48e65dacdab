/*
 * Holds the id, nickname and headimgurl of a top-three user; keys that are missing leave 0 or
 * empty strings.
 */
package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName

data class CompetitionHistoryUserInfo(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("nickname") val nickname: String = "",
    @SerializedName("headimgurl") val headimgurl: String = ""
)
