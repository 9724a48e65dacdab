package com.dratera.biubiuclubchat.data.request.user

import com.google.gson.annotations.SerializedName as c_2

/**
 * 举报请求
 */
data class ReportRequest(
    @c_2("type")
    val type: Int,

    @c_2("user_report_type")
    val userReportType: String? = null,

    @c_2("report_type")
    val reportType: String,

    @c_2("target")
    val target: String, // 举报目标ID

    @c_2("img")
    val img: String? = null
)
