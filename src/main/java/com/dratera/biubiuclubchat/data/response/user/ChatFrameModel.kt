package com.dratera.biubiuclubchat.data.response.user

import com.google.gson.annotations.SerializedName as c_2

/**
 * One string per corner plus "bg"; each defaults to an empty string.
 */
data class ChatFrameModel(
    @c_2("top_left") val topLeft: String = "",
    @c_2("top_right") val topRight: String = "",
    @c_2("bottom_right") val bottomRight: String = "",
    @c_2("bottom_left") val bottomLeft: String = "",
    @c_2("bg") val bg: String = "",
)
