/*
 * Gson body for creating a stream room.
 */
package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName

/**
 * roomId and channel are required; roomType and micNum may stay null.
 */
data class StreamCreateRequest(
    @SerializedName("room_id")
    val roomId: String,
    @SerializedName("channel")
    val channel: String,
    @SerializedName("room_type")
    val roomType: String? = null,
    @SerializedName("mic_num")
    val micNum: Int? = null,
)
