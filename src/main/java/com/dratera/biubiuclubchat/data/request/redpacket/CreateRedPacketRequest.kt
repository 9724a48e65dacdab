package com.dratera.biubiuclubchat.data.request.redpacket

import com.google.gson.annotations.SerializedName

// 红包发放
data class CreateRedPacketRequest(
    /** 红包类型 */
    @SerializedName("type") val type: Int,
    /** 直播间ID */
    @SerializedName("room_id") val roomId: String? = null,
    /** 货币类型ID */
    @SerializedName("money_id") val moneyId: String,
    /** 红包数量 */
    @SerializedName("num") val num: Int,
    /** 红包内容 */
    @SerializedName("text") val text: String? = null
)
