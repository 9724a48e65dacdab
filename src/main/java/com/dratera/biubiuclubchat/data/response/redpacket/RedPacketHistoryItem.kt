package com.dratera.biubiuclubchat.data.response.redpacket

import com.google.gson.annotations.SerializedName as c_2

/**
 * All fields default. With a blank id, listItemKey uses the identity hash, so copy() gets a
 * different key, and identity hashes are not guaranteed unique.
 */
data class RedPacketHistoryItem(
    @c_2("id")
    val id: String = "",
    @c_2("room_id")
    val roomId: String = "",
    @c_2("user_id")
    val userId: String = "",
    @c_2("money_type")
    val moneyType: Int = 0,
    @c_2("money")
    val money: Int = 0,
    @c_2("leave_money")
    val leaveMoney: Int = 0,
    @c_2("num")
    val num: Int = 0,
    @c_2("leave_num")
    val leaveNum: Int = 0,
    @c_2("text")
    val text: String = "",
    @c_2("money_icon")
    val moneyIcon: String = "",
    @c_2("status")
    val status: Int = 0,
    @c_2("user_info")
    val userInfo: RedPacketHistoryUserInfo = RedPacketHistoryUserInfo(),
    @c_2("is_follow")
    val isFollow: Int = 0,
) {
    /** [id] 为空白时使用基于对象身份的 key */
    val listItemKey: String
        get() = id.takeIf { it.isNotBlank() } ?: "red_packet_${System.identityHashCode(this)}"
}
