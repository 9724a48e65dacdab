package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as c_2

/**
 * 使用道具请求
 */
data class UsePropRequest(
    @c_2("room_id") val roomId: String,
    @c_2("prop_id") val propId: String,
    @c_2("use_content") val useContent: String
)
