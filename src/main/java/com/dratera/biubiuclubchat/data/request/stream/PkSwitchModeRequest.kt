/*
 * Gson body naming the room and the category to switch PK mode to.
 */
package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as JsonKey

data class PkSwitchModeRequest(
    @field:JsonKey("room_id") val roomId: Int,
    @field:JsonKey("category_id") val categoryId: Int
)
