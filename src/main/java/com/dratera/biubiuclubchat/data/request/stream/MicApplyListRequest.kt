/*
 * Gson request body holding a single room ID under room_id.
 */
package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as JsonField

data class MicApplyListRequest(
    @JsonField("room_id")
    val roomId:String
)
