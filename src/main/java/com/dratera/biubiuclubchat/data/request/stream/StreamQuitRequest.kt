/*
 * Gson body naming the live stream to quit by its live_id key.
 */
package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName

data class StreamQuitRequest(
    @SerializedName("live_id")
    val liveId: String,
)
