package com.dratera.biubiuclubchat.viewmodel.agent

import com.dratera.biubiuclubchat.data.response.agent.AgentInfoResponse
import ui.components.DateRange

/**
 * 发薪记录页面UI状态
 */
data class PayrollRecordUiState(
    // ==================== 提现卡片状态 ====================
    val isCardRefreshing: Boolean = false,
    val agentInfo: AgentInfoResponse? = null,
    
    // ==================== 流水记录筛选状态 ====================
    val selectedDateRange: DateRange = DateRange("", "", ""),
    
    // 时间选择弹窗显示状态
    val showTimeFilter: Boolean = false,
    
    // 当前选中的订单号
    val selectedOrderId: String? = null
)
