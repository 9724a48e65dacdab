package com.dratera.biubiuclubchat.data.request.stream

import Oa.c_2

/**
 * PK 房间
 */
data class PkRoomRequest(
    @c_2("room_id")
    val roomId: Int
)
