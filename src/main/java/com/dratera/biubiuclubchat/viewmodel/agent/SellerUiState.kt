/*
 * Combines the seller screen's section states, dialog flags, visible tabs, header and audit flags
 * into one immutable value.
 */
package com.dratera.biubiuclubchat.viewmodel.agent

/**
 * Nested sections default to their own no-argument instances, so changing one needs two copies,
 * e.g. state.copy(childManagement = state.childManagement.copy(isLoading = true)).
 */
data class SellerUiState(
    val agentInfo: AgentInfoState = AgentInfoState(),
    val quota: QuotaState = QuotaState(),
    val recharge: RechargeState = RechargeState(),
    val settings: SettingsState = SettingsState(),
    val childManagement: ChildManagementState = ChildManagementState(),
    val exchange: ExchangeState = ExchangeState(),
    val dialogState: RechargeDialogState = RechargeDialogState(),
    val showQuotaTopUpDialog: Boolean = false,
    val visibleTabs: List<String> = emptyList(), // "Recharge", "Transfer", "Exchange" (PermissionCollector)
    val showHeaderCard: Boolean = false,
    val isAuditMode: Boolean = false,
    val isLoading: Boolean = false
)
