package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.data.response.user.ReportTypeItem

/**
 * 直播间举报的 UI 状态
 */
data class RoomReportUiState(
    val reportTypes      : List<ReportTypeItem> = emptyList(),  // 举报类型列表
    val selectedReportType : String?            = null,          // 当前选中的举报类型
    val isLoading        : Boolean            = false,         // 列表加载中
    val isSubmitLoading  : Boolean            = false,         // 提交中
    val submitSuccess    : Boolean            = false,         // 提交成功
    val errorMessage     : String?            = null,          // 错误信息
)
