/*
 * Paged request for a room's noble users; the room id is a string here.
 */
package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as JsonKey

data class RoomNobleUsersRequest(
    @field:JsonKey("room_id") val roomId: String,
    @field:JsonKey("page") val page: Int,
)
