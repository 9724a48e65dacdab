package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as c_2

/**
 * PK 房间
 */
data class PkRoomRequest(
    @c_2("room_id")
    val roomId: Int
)
