/*
 * Gson request body holding one room ID, sent as room_id.
 */
package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as JsonField

data class MasterInfoRequest(
    @JsonField("room_id")
    val roomId: String
)
