package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * 心跳请求体。
 */
data class HeartbeatRequest(
    @field:JsonKey("live_id") val liveId: String
)
