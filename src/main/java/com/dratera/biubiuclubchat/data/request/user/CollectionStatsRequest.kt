package com.dratera.biubiuclubchat.data.request.user

import com.google.gson.annotations.SerializedName

/**
 * 收藏资源数量请求
 */
data class CollectionStatsRequest(
    @SerializedName("user_id")
    val userId: String
)
