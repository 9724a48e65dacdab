package com.dratera.biubiuclubchat.data.request.redpacket

import com.google.gson.annotations.SerializedName

// 抢红包请求
data class RedPacketReceiveRequest(
    /** 红包ID */
    @SerializedName("red_packet_id") val redPacketId: String
)
