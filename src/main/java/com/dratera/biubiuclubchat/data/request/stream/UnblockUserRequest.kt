package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName

/**
 * 解除拉黑请求
 */
data class UnblockUserRequest(
    @SerializedName("room_id") val roomId: String,
    @SerializedName("user_id") val userId: String
)
