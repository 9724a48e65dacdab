package com.dratera.biubiuclubchat.data.request.home

import com.google.gson.annotations.SerializedName as JsonName
import com.dratera.biubiuclubchat.data.enum_.CarouselChannel

/**
 * 获取轮播图列表请求。
 */
data class CarouselRequest(
    @JsonName("channel")
    val channel: String = CarouselChannel.CHAT.value
)
