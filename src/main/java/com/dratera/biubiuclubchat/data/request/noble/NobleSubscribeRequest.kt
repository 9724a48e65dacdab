package com.dratera.biubiuclubchat.data.request.noble

import com.google.gson.annotations.SerializedName as c_2

/**
 * 贵族订阅请求
 */
data class NobleSubscribeRequest(
    @c_2("noble_id")
    val nobleId: Int,
    @c_2("price_code")
    val priceCode: String
)
