package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName

/**
 * 获取观看历史请求
 */
data class WatchHistoryRequest(
    @SerializedName("time_type")
    val timeType: Int = 1,

    @SerializedName("page")
    val page: Int = 1,

    @SerializedName("page_size")
    val pageSize: Int = 20
)
