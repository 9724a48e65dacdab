package com.dratera.biubiuclubchat.data.request.user

import com.google.gson.annotations.SerializedName as c_2

/**
 * 收藏资源数量请求
 */
data class CollectionStatsRequest(
    @c_2("user_id")
    val userId: String
)
