/*
 * Holds the room ID that Gson reads from a mic seat's room_info.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName as JsonKey

import androidx.compose.runtime.Immutable

@Immutable
data class MicRoom(

    /** 房间 ID */
    @JsonKey("id")
    val roomId: String = ""
)
