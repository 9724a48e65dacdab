/*
 * Asks for box configuration by box type, optionally for one room.
 */
package com.dratera.biubiuclubchat.data.request.gift

import com.google.gson.annotations.SerializedName

data class BoxConfigRequest(
    @SerializedName("room_id")
    val roomId: String? = null,
    @SerializedName("box_type")
    val boxType: String
)
