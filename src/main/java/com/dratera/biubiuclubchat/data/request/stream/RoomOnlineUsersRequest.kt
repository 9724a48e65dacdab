/*
 * Paged request for a room's online users, keyed by a string room id.
 */
package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as JsonKey

data class RoomOnlineUsersRequest(
    @field:JsonKey("room_id") val roomId: String,
    @field:JsonKey("page") val page: Int,
)
