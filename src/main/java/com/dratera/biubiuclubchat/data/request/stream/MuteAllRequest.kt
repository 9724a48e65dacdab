package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as c_2

/**
 * status is a plain Int; nothing here limits its values.
 */
data class MuteAllRequest(
    @c_2("uid")
    val uid: String,
    @c_2("status")
    val status: Int,
)
