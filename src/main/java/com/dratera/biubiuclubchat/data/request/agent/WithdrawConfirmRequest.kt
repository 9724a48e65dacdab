package com.dratera.biubiuclubchat.data.request.agent

import com.google.gson.annotations.SerializedName

/**
 * 提现确认收款请求体
 */
data class WithdrawConfirmRequest(
    @SerializedName("withdrawal_order_id")
    val withdrawalOrderId: String
)
