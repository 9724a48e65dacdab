/*
 * Request body that Gson serializes as a uid plus an integer status.
 */
package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName

data class MuteAllRequest(
    @SerializedName("uid")
    val uid: String,
    @SerializedName("status")
    val status: Int,
)
