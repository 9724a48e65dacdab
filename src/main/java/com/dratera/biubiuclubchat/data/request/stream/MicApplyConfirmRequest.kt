/*
 * Gson request body pairing a room ID with a user ID, both required strings.
 */
package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as JsonField

data class MicApplyConfirmRequest(
    @JsonField("room_id")
    val roomId: String,
    @JsonField("user_id")
    val userId: String
)
