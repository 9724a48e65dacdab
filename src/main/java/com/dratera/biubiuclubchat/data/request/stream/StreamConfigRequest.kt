package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as c_2

/**
 * liveId is non-null with no default, so callers must always supply it.
 */
data class StreamConfigRequest(
    @c_2("live_id")
    val liveId: String,
)
