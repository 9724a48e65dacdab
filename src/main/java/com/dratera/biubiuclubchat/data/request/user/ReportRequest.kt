package com.dratera.biubiuclubchat.data.request.user

import com.google.gson.annotations.SerializedName

/**
 * 举报请求
 */
data class ReportRequest(
    @SerializedName("type")
    val type: Int,

    @SerializedName("user_report_type")
    val userReportType: String? = null,

    @SerializedName("report_type")
    val reportType: String,

    @SerializedName("target")
    val target: String, // 举报目标ID

    @SerializedName("img")
    val img: String? = null
)
