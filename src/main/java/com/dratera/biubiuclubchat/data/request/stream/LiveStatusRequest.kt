package com.dratera.biubiuclubchat.data.request.stream

import json.JsonKey

/**
 * Unlike the other requests here, the key is camelCase "liveId", not "live_id".
 */
data class LiveStatusRequest(
    @field:JsonKey("liveId") val liveId: String
)
