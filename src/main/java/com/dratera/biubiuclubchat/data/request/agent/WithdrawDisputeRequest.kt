package com.dratera.biubiuclubchat.data.request.agent

import com.google.gson.annotations.SerializedName as c_2

/**
 * 提现申诉请求
 */
data class WithdrawDisputeRequest(
    @c_2("withdrawal_order_id")
    val withdrawalOrderId: String
)
