package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as c_2

/**
 * @description Pay Custom Bg Request
 *支付自定义背景请求
 */
data class PayCustomBgRequest(
    @c_2("background_id")
    val backgroundId: String
)
