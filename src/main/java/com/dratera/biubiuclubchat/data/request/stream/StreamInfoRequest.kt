/*
 * Gson body asking for stream info about one user, sent as uid.
 */
package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName

data class StreamInfoRequest(
    @SerializedName("uid")
    val uid: String,
)
