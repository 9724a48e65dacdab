package com.dratera.biubiuclubchat.data.request.anchor

import com.google.gson.annotations.SerializedName

/**
 * 主播统计请求参数
 */
data class AnchorStatsCountRequest(
    @SerializedName("type")
    val type: Int,                        // 查看类型

    @SerializedName("date_time")
    val dateTime: String? = null,

    @SerializedName("start_date")
    val startDate: String? = null,        // 开始日期

    @SerializedName("end_date")
    val endDate: String? = null           // 结束日期
)
