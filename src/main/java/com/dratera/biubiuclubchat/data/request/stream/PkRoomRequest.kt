package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName

/**
 * PK 房间
 */
data class PkRoomRequest(
    @SerializedName("room_id")
    val roomId: Int
)
