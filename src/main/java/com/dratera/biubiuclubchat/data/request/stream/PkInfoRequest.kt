package com.dratera.biubiuclubchat.data.request.stream

import Oa.c_2

/**
 * 获取房间PK信息
 */
data class PkInfoRequest(
    @c_2("room_id")
    val roomId: Int
)
