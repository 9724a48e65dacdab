package com.dratera.biubiuclubchat.data.request.user

import Oa.c_2

/**
 * 黑名单列表请求
 */
data class BlockListRequest(
    @c_2("page")
    val page: Int
)
