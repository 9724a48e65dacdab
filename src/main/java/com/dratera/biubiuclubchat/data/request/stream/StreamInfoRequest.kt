package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as c_2

/**
 * uid is non-null and has no default, so it must be given.
 */
data class StreamInfoRequest(
    @c_2("uid")
    val uid: String,
)
