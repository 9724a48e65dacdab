/*
 * Holds five image strings read from JSON, one per corner plus a background, each empty when
 * absent.
 */
package com.dratera.biubiuclubchat.data.response.user

import com.google.gson.annotations.SerializedName

data class ChatFrameModel(
    @SerializedName("top_left") val topLeft: String = "",
    @SerializedName("top_right") val topRight: String = "",
    @SerializedName("bottom_right") val bottomRight: String = "",
    @SerializedName("bottom_left") val bottomLeft: String = "",
    @SerializedName("bg") val bg: String = "",
)
