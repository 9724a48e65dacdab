package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName

/**
 * 使用道具请求
 */
data class UsePropRequest(
    @SerializedName("room_id") val roomId: String,
    @SerializedName("prop_id") val propId: String,
    @SerializedName("use_content") val useContent: String
)
