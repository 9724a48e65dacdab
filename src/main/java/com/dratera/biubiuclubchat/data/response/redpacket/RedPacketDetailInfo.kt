package com.dratera.biubiuclubchat.data.response.redpacket

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is required. leave_money and receive_num are String, while money and receive_money
 * are Int.
 */
data class RedPacketDetailInfo(
    @c_2("id")
    val id: Int,

    @c_2("money")
    val money: Int,

    @c_2("leave_money")
    val leaveMoney: String,

    @c_2("num")
    val num: Int,

    @c_2("leave_num")
    val leaveNum: Int,

    @c_2("text")
    val text: String,

    @c_2("user_info")
    val userInfo: RedPacketDetailUserInfo,

    @c_2("receive_money")
    val receiveMoney: Int,

    @c_2("receive_num")
    val receiveNum: String,
)
