/*
 * Carries one expire value for a room ban, defaulting to 0.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

data class RoomBannedResponse(
    @SerializedName("expire")
    val expire: Int = 0
)
