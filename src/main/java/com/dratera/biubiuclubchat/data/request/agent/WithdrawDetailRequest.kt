package com.dratera.biubiuclubchat.data.request.agent

import com.google.gson.annotations.SerializedName

/**
 * 提现记录详情请求
 */
data class WithdrawDetailRequest(
    @SerializedName("withdrawal_order_id")
    val withdrawalOrderId: String? = null,
    @SerializedName("store_log_id")
    val storeLogId: String? = null
)
