/*
 * Holds one past red packet record. Every parameter has a default, so Kotlin also generates a
 * no-argument constructor for Gson, and JSON keys that are missing keep these values.
 */
package com.dratera.biubiuclubchat.data.response.redpacket

import com.google.gson.annotations.SerializedName

/**
 * Here leaveMoney is an Int, while RedPacketDetailInfo holds it as a String. If id is blank,
 * listItemKey falls back to "red_packet_" plus the identity hash, so two equal records still get
 * different keys.
 */
data class RedPacketHistoryItem(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("room_id")
    val roomId: String = "",
    @SerializedName("user_id")
    val userId: String = "",
    @SerializedName("money_type")
    val moneyType: Int = 0,
    @SerializedName("money")
    val money: Int = 0,
    @SerializedName("leave_money")
    val leaveMoney: Int = 0,
    @SerializedName("num")
    val num: Int = 0,
    @SerializedName("leave_num")
    val leaveNum: Int = 0,
    @SerializedName("text")
    val text: String = "",
    @SerializedName("money_icon")
    val moneyIcon: String = "",
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("user_info")
    val userInfo: RedPacketHistoryUserInfo = RedPacketHistoryUserInfo(),
    @SerializedName("is_follow")
    val isFollow: Int = 0,
) {
    /** [id] 为空白时使用基于对象身份的 key */
    val listItemKey: String
        get() = id.takeIf { it.isNotBlank() } ?: "red_packet_${System.identityHashCode(this)}"
}
