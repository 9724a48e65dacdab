package com.dratera.biubiuclubchat.data.request.anchor

import com.google.gson.annotations.SerializedName

/**
 * 管理员请求参数
 */
data class AdminUserRequest(
    @SerializedName("user_id")
    val userId: String
)
