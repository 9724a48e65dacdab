/*
 * Maps a room's id and live_id JSON keys onto roomId and liveId strings.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

data class OldRoomInfo(
    @SerializedName("id")
    val roomId: String = "",

    @SerializedName("live_id")
    val liveId: String = "",
)
