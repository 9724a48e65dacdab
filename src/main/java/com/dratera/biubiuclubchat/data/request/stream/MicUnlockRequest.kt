package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName

/**
 * 麦位解锁
 */
data class MicUnlockRequest(
    @SerializedName("room_id")
    val roomId: String,
    @SerializedName("position")
    val position: Int,
    @SerializedName("live_id")
    val liveId: String
)
