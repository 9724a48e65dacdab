/*
 * Gson request body for a numbered position in a room, with live and IM user IDs; payAmount
 * defaults to 0 when callers omit it.
 */
package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as JsonField

data class MicApplyRequest(
    @JsonField("room_id")
    val roomId: String,

    @JsonField("position")
    val position: Int,

    @JsonField("live_id")
    val liveId: String,

    @JsonField("im_user_id")
    val imUserId: String,

    @JsonField("pay_amount")
    val payAmount: Int = 0
)
