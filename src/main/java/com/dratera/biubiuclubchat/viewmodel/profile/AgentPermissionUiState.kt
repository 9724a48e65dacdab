package com.dratera.biubiuclubchat.viewmodel.profile

/**
 * 代理权限 UI 状态。
 */
data class AgentPermissionUiState(
    val hasTransferAuth: Boolean = false,
    val hasSuperTransferAuth: Boolean = false,
    val hasTransferQuotaAuth: Boolean = false,
    val hasRechargeAuth: Boolean = false,
    val hasPointExchangeQuotaAuth: Boolean = false,
    val showRecharge: Boolean = false,
    val showPayment: Boolean = false
)
