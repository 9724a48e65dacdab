/*
 * Maps the gain and send keys to mutable strings, so these values arrive as text rather than
 * numbers.
 */
package com.dratera.biubiuclubchat.data.response.user

import com.google.gson.annotations.SerializedName

data class GiftExp(
    @SerializedName("gain") var gain: String = "", // 获得礼物力
    @SerializedName("send") var send: String = "" // 送礼力

)
