package com.dratera.biubiuclubchat.viewmodel.wallet

import com.dratera.biubiuclubchat.data.response.agent.WithdrawRecordResponse
import ui.components.DateRange

/**
 * 提现记录 UI 状态
 * MVI 模式 - 单一数据类管理所有 UI 状态
 */
data class WithdrawRecordUiState(
    val selectedWithdrawType: AccountType = AccountType.AGENT,
    val dateRange: DateRange? = null,
    val showDatePicker: Boolean = false,
    val selectedRecord: WithdrawRecordResponse? = null,
    val updatedRecords: Map<String, WithdrawRecordResponse> = emptyMap() // 追踪更新的订单
)
