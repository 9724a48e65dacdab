package com.dratera.biubiuclubchat.data.response.wallet

import com.google.gson.annotations.SerializedName

/**
 * POST point withdraw preview: the payment method, the costs and, for agent withdrawals, the
 * agent user.
 */
data class WithdrawPreviewResponse(
    @SerializedName("payment")
    val payment: WithdrawPreviewPayment,
    @SerializedName("cost")
    val cost: WithdrawPreviewCost,
    @SerializedName("agent_user_info")
    val agentUserInfo: WithdrawPreviewAgentUserInfo? = null
)
