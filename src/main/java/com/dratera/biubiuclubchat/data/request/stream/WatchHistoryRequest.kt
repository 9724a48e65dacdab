package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as c_2

/**
 * 获取观看历史请求
 */
data class WatchHistoryRequest(
    @c_2("time_type")
    val timeType: Int = 1,

    @c_2("page")
    val page: Int = 1,

    @c_2("page_size")
    val pageSize: Int = 20
)
