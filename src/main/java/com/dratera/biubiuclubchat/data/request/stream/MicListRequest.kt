package com.dratera.biubiuclubchat.data.request.stream

import json.JsonField

/**
 * roomOwnerId is sent under the key "uid", not "room_id".
 */
data class MicListRequest(
    @JsonField("uid")
    val roomOwnerId: String
)
