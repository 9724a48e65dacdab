/*
 * Request body that asks for one page of a room's audience, keyed room_id and page.
 */
package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as JsonName

data class AudienceListRequest(
    @JsonName("room_id")
    val roomId: String,
    @JsonName("page")
    val page: Int
)
