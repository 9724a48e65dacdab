package com.dratera.biubiuclubchat.data.request.agent

import com.google.gson.annotations.SerializedName

/**
 * 提现申诉请求
 */
data class WithdrawDisputeRequest(
    @SerializedName("withdrawal_order_id")
    val withdrawalOrderId: String
)
