package com.dratera.biubiuclubchat.data.response.user

import com.google.gson.annotations.SerializedName as JsonField

/**
 * 接口返回的完整结构
 */
data class ReportTypeResponse(
    // 举报类型列表
    @field:JsonField("report_type_list")
    val reportTypeList: List<ReportTypeItem> = emptyList(),

    @field:JsonField("user_report_type_list")
    val userReportTypeMap: Map<String, String> = emptyMap(),
)
