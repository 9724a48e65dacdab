package com.dratera.biubiuclubchat.data.response.redpacket

import com.google.gson.annotations.SerializedName as c_2

/**
 * Maps headimgurl to avatarUrl. All four fields are required Strings, user_id included.
 */
data class RedPacketDetailUserInfo(
    @c_2("headimgurl")
    val avatarUrl: String,

    @c_2("user_id")
    val userId: String,

    @c_2("nickname")
    val nickname: String,

    @c_2("user_code")
    val userCode: String,
)
