package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName as c_2

/**
 * expire defaults to 0 when constructed without arguments.
 */
data class RoomBannedResponse(
    @c_2("expire")
    val expire: Int = 0
)
