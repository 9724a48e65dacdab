package com.dratera.biubiuclubchat.data.request.redpacket

import com.google.gson.annotations.SerializedName as c_2

// 抢红包请求
data class RedPacketReceiveRequest(
    /** 红包ID */
    @c_2("red_packet_id") val redPacketId: String
)
