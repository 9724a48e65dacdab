package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both ids are held as strings and default to empty.
 */
data class OldRoomInfo(
    @c_2("id")
    val roomId: String = "",

    @c_2("live_id")
    val liveId: String = "",
)
