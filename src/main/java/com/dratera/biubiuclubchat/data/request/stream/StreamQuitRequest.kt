package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as c_2

/**
 * Same shape as StreamConfigRequest: one required, non-null liveId.
 */
data class StreamQuitRequest(
    @c_2("live_id")
    val liveId: String,
)
