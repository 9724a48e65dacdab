package com.dratera.biubiuclubchat.data.request.redpacket

import com.google.gson.annotations.SerializedName as c_2

// 红包配置请求
data class RedPacketConfigRequest(
    @c_2("room_id") val roomId: String, // 直播间ID
)
