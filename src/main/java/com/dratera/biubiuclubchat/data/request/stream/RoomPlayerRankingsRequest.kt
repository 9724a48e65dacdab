/*
 * Paged request for a room's player rankings, with a string room id.
 */
package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as JsonKey

data class RoomPlayerRankingsRequest(
    @field:JsonKey("room_id") val roomId: String,
    @field:JsonKey("page") val page: Int,
)
