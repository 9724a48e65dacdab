package com.dratera.biubiuclubchat.data.request.user

import com.google.gson.annotations.SerializedName

/**
 * 收藏装饰列表请求
 */
data class CollectionDecorationsRequest(
    @SerializedName("user_id")
    val userId: String,

    @SerializedName("type")
    val type: Int,

    @SerializedName("page")
    val page: Int = 1
)
