package com.dratera.biubiuclubchat.data.request.redpacket

import com.google.gson.annotations.SerializedName as c_2

// 红包列表请求
data class RedPacketListRequest(
    /** 直播间ID */
    @c_2("room_id") val roomId: String,

    /** 页码 */
    @c_2("page") val page: Int = 1
)
