package com.dratera.biubiuclubchat.data.request.redpacket

import com.google.gson.annotations.SerializedName

// 红包配置请求
data class RedPacketConfigRequest(
    @SerializedName("room_id") val roomId: String, // 直播间ID
)
