package com.dratera.biubiuclubchat.viewmodel.agent

import com.dratera.biubiuclubchat.data.response.agent.AgentInfoResponse

/**
 * 发薪设置页面UI状态
 */
data class PayrollSettingsUiState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val payrollInfo: AgentInfoResponse? = null,
    // 支付方式设置状态
    val isUpdatingPaymentMethods: Boolean = false,
    val showPaymentMethodsDialog: Boolean = false
)
