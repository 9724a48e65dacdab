package com.dratera.biubiuclubchat.data.request.user

import com.google.gson.annotations.SerializedName as c_2

/**
 * 黑名单列表请求
 */
data class BlockListRequest(
    @c_2("page")
    val page: Int
)
