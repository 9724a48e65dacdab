/*
 * Gson request body whose key is camel-case liveId, not live_id like its siblings.
 */
package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as JsonKey

data class LiveStatusRequest(
    @field:JsonKey("liveId") val liveId: String
)
