/*
 * Gson request body carrying room, live and IM user IDs as strings.
 */
package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as JsonField

/**
 * userId may be left out and then stays null.
 */
data class MicApplyCancelRequest(
    @JsonField("room_id")
    val roomId: String,
    @JsonField("user_id")
    val userId: String? = null,
    @JsonField("live_id")
    val liveId: String,
    @JsonField("im_user_id")
    val imUserId: String
)
