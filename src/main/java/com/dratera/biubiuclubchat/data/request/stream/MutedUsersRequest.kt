package com.dratera.biubiuclubchat.data.request.stream

import Oa.c_2

/**
 * 禁麦用户列表
 */
data class MutedUsersRequest(
    @c_2("room_id")
    val roomId: String,
    @c_2("page")
    val page: Int // 页数
)
