package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as c_2

/**
 * 麦位解锁
 */
data class MicUnlockRequest(
    @c_2("room_id")
    val roomId: String,
    @c_2("position")
    val position: Int,
    @c_2("live_id")
    val liveId: String
)
