package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName as c_2

/**
 * id defaults to 0 and the text fields to empty, so an unfilled master looks blank.
 */
data class CompetitionGuildMaster(
    @c_2("id") val id: Int = 0,
    @c_2("user_code") val userCode: String = "",
    @c_2("nickname") val nickname: String = "",
    @c_2("headimgurl") val headimgurl: String = "",
)
