package com.dratera.biubiuclubchat.data.request.gift

import com.google.gson.annotations.SerializedName as c_2

/**
 * boxType is required; roomId may be omitted and defaults to null.
 */
data class BoxConfigRequest(
    @c_2("room_id")
    val roomId: String? = null,
    @c_2("box_type")
    val boxType: String
)
