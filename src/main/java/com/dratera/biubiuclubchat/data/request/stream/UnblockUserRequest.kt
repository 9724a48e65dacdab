package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as c_2

/**
 * 解除拉黑请求
 */
data class UnblockUserRequest(
    @c_2("room_id") val roomId: String,
    @c_2("user_id") val userId: String
)
