package com.dratera.biubiuclubchat.data.request.stream

import serialization.JsonName

/**
 * Room audience is fetched one page at a time, and page is required.
 */
data class AudienceListRequest(
    @JsonName("room_id")
    val roomId: String,
    @JsonName("page")
    val page: Int
)
