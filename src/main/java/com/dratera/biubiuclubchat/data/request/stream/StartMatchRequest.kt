/*
 * Gson body starting a match by type; categoryId stays null unless given.
 */
package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as JsonKey

data class StartMatchRequest(
    @field:JsonKey("type") val type: Int,
    @field:JsonKey("category_id") val categoryId: Int? = null,
)
