package com.dratera.biubiuclubchat.data.request.redpacket

import com.google.gson.annotations.SerializedName as c_2

// 红包发放
data class CreateRedPacketRequest(
    /** 红包类型 */
    @c_2("type") val type: Int,
    /** 直播间ID */
    @c_2("room_id") val roomId: String? = null,
    /** 货币类型ID */
    @c_2("money_id") val moneyId: String,
    /** 红包数量 */
    @c_2("num") val num: Int,
    /** 红包内容 */
    @c_2("text") val text: String? = null
)
