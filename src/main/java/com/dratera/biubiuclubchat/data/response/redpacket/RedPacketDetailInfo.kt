/*
 * Holds one red packet's details as Gson reads them from snake_case JSON keys, with a user profile
 * nested as RedPacketDetailUserInfo.
 */
package com.dratera.biubiuclubchat.data.response.redpacket

import com.google.gson.annotations.SerializedName

/**
 * Field types follow the JSON: leaveMoney and receiveNum are Strings, while money, receiveMoney
 * and the counts are Ints. No field has a default.
 */
data class RedPacketDetailInfo(
    @SerializedName("id")
    val id: Int,

    @SerializedName("money")
    val money: Int,

    @SerializedName("leave_money")
    val leaveMoney: String,

    @SerializedName("num")
    val num: Int,

    @SerializedName("leave_num")
    val leaveNum: Int,

    @SerializedName("text")
    val text: String,

    @SerializedName("user_info")
    val userInfo: RedPacketDetailUserInfo,

    @SerializedName("receive_money")
    val receiveMoney: Int,

    @SerializedName("receive_num")
    val receiveNum: String,
)
