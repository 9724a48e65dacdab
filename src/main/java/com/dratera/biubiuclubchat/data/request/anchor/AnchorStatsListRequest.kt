package com.dratera.biubiuclubchat.data.request.anchor

import com.google.gson.annotations.SerializedName

/**
 * 主播统计列表请求参数
 */
data class AnchorStatsListRequest(
    @SerializedName("stream_type")
    val streamType: String? = null,       // 直播间类型

    @SerializedName("start_date")
    val startDate: String? = null,        // 日期开始

    @SerializedName("end_date")
    val endDate: String? = null           // 日期结束
)
