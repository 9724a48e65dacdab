package com.dratera.biubiuclubchat.data.request.user

import com.google.gson.annotations.SerializedName as c_2

/**
 * 收藏装饰列表请求
 */
data class CollectionDecorationsRequest(
    @c_2("user_id")
    val userId: String,

    @c_2("type")
    val type: Int,

    @c_2("page")
    val page: Int = 1
)
