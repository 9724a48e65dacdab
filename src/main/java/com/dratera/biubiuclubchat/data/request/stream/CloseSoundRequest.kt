/*
 * Request body of three required strings, read by Gson from fields tagged with JsonKey; the uid
 * key carries roomUserId.
 */
package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as JsonKey

data class CloseSoundRequest(
    @field:JsonKey("uid") val roomUserId: String,
    @field:JsonKey("live_id")
    val liveId: String,
    @field:JsonKey("im_user_id") val imUserId: String
)
