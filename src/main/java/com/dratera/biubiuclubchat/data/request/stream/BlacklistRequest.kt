/*
 * Request body for one page of a room's blacklist, sent as room_id and page.
 */
package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as JsonName

data class BlacklistRequest(
    @JsonName("room_id")
    val roomId: String,
    @JsonName("page")
    val page: Int
)
