package com.dratera.biubiuclubchat.data.request.agent

import com.google.gson.annotations.SerializedName as c_2

/**
 * 提现确认收款请求体
 */
data class WithdrawConfirmRequest(
    @c_2("withdrawal_order_id")
    val withdrawalOrderId: String
)
