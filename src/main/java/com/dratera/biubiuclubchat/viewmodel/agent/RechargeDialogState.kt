package com.dratera.biubiuclubchat.viewmodel.agent

import com.dratera.biubiuclubchat.data.response.agent.AgentUserInfoResponse

/**
 * 充值弹窗状态
 */
data class RechargeDialogState(
    val isVisible: Boolean = false,
    val targetUser: AgentUserInfoResponse? = null,  // 目标用户
    val isTransfer: Boolean = false,
    val coinRate: Long? = null,                    // 汇率
    val pendingAmount: Long? = null,               // 待确认的充值金额
    val isFinalConfirmVisible: Boolean = false
)
