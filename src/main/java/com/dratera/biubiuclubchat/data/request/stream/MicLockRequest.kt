/*
 * Gson request body naming a room, a live ID and a position number, all required.
 */
package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as JsonField

data class MicLockRequest(
    @JsonField("room_id")
    val roomId: String,

    @JsonField("position")
    val position: Int,

    @JsonField("live_id")
    val liveId: String
)
