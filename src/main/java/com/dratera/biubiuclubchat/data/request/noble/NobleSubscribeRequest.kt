package com.dratera.biubiuclubchat.data.request.noble

import com.google.gson.annotations.SerializedName

/**
 * 贵族订阅请求
 */
data class NobleSubscribeRequest(
    @SerializedName("noble_id")
    val nobleId: Int,
    @SerializedName("price_code")
    val priceCode: String
)
