package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as c_2

/**
 * roomId and channel are required; roomType and micNum may stay null.
 */
data class StreamCreateRequest(
    @c_2("room_id")
    val roomId: String,
    @c_2("channel")
    val channel: String,
    @c_2("room_type")
    val roomType: String? = null,
    @c_2("mic_num")
    val micNum: Int? = null,
)
