package com.dratera.biubiuclubchat.data.request.stream

import json.JsonField

/**
 * Only the room id is sent, under "room_id", as a String.
 */
data class MicApplyListRequest(
    @JsonField("room_id")
    val roomId:String
)
