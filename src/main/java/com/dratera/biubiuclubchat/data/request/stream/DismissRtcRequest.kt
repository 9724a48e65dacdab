/*
 * Gson request body holding one required string under live_id.
 */
package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as JsonKey

data class DismissRtcRequest(
    @field:JsonKey("live_id") val liveId: String
)
