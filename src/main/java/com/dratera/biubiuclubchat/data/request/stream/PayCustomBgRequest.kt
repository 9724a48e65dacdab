package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName

/**
 * @description Pay Custom Bg Request
 *支付自定义背景请求
 */
data class PayCustomBgRequest(
    @SerializedName("background_id")
    val backgroundId: String
)
