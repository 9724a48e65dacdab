/*
 * Request body naming one live stream by its live_id key.
 */
package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName

data class StreamConfigRequest(
    @SerializedName("live_id")
    val liveId: String,
)
