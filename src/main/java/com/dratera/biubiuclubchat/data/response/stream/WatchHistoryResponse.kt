package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName as c_2

/**
 * 观看历史响应
 */
data class WatchHistoryResponse(
    @c_2("list")
    val list: List<WatchHistoryItem>? = null,
    @c_2("total")
    val total: Int = 0,
    @c_2("page")
    val page: Int = 1,
    @c_2("page_size")
    val pageSize: String = "20"
)
