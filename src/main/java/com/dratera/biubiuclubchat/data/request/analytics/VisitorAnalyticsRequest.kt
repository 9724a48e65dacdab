package com.dratera.biubiuclubchat.data.request.analytics

import com.google.gson.annotations.SerializedName

/**
 * 我的访客 - 请求参数
 */
data class VisitorAnalyticsRequest(
    @SerializedName("target_id")
    val targetId: String,

    @SerializedName("source")
    val source: Int,

    @SerializedName("page_type")
    val pageType: Int
)
