/*
 * Gson request body holding one required string under background_id.
 */
package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as JsonKey

data class DeleteCustomBgRequest(
    @field:JsonKey("background_id") val backgroundId: String
)
