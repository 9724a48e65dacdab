package com.dratera.biubiuclubchat.data.request.redpacket

import Oa.c_2

// 抢红包请求
data class RedPacketReceiveRequest(
    /** 红包ID */
    @c_2("red_packet_id") val redPacketId: String
)
