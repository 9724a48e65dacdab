package com.dratera.biubiuclubchat.viewmodel.profile

/**
 * 代理权限 UI 状态。
 */
data class AgentPermissionUiState(
    val canTransfer: Boolean = false,
    val canSuperTransfer: Boolean = false,
    val canTransferQuota: Boolean = false,
    val canQuotaManage: Boolean = false,
    val canPointRecharge: Boolean = false,
    val canViewAgentPermission: Boolean = false,
    val canViewTransferPermission: Boolean = false
)
