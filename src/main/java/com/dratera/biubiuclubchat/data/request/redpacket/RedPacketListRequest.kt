package com.dratera.biubiuclubchat.data.request.redpacket

import com.google.gson.annotations.SerializedName

// 红包列表请求
data class RedPacketListRequest(
    /** 直播间ID */
    @SerializedName("room_id") val roomId: String,

    /** 页码 */
    @SerializedName("page") val page: Int = 1
)
