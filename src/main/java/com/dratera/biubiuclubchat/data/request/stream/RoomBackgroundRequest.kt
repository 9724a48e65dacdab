/*
 * Gson body carrying one room id, sent as a string under room_id.
 */
package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as JsonKey

data class RoomBackgroundRequest(
    @field:JsonKey("room_id") val roomId: String,
)
