package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as c_2

/**
 * 解除禁言请求
 */
data class UnbanSpeakRequest(
    @c_2("room_id") val roomId: String,
    @c_2("user_id") val userId: String
)
