package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName as c_2

/**
 * Missing keys leave id at 0 and nickname and headimgurl empty.
 */
data class CompetitionHistoryUserInfo(
    @c_2("id") val id: Int = 0,
    @c_2("nickname") val nickname: String = "",
    @c_2("headimgurl") val headimgurl: String = ""
)
