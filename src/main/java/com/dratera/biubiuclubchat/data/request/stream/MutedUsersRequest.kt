package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as c_2

/**
 * 禁麦用户列表
 */
data class MutedUsersRequest(
    @c_2("room_id")
    val roomId: String,
    @c_2("page")
    val page: Int // 页数
)
