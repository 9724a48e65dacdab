package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName

/**
 * 禁麦用户列表
 */
data class MutedUsersRequest(
    @SerializedName("room_id")
    val roomId: String,
    @SerializedName("page")
    val page: Int // 页数
)
