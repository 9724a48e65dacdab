package com.dratera.biubiuclubchat.data.request.user

import com.google.gson.annotations.SerializedName

/**
 * 黑名单列表请求
 */
data class BlockListRequest(
    @SerializedName("page")
    val page: Int
)
