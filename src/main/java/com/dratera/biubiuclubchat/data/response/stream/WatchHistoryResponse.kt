package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

/**
 * 观看历史响应
 */
data class WatchHistoryResponse(
    @SerializedName("list")
    val list: List<WatchHistoryItem>? = null,
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName("page")
    val page: Int = 1,
    @SerializedName("page_size")
    val pageSize: String = "20"
)
