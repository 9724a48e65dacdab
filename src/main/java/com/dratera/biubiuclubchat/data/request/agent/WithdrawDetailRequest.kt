package com.dratera.biubiuclubchat.data.request.agent

import com.google.gson.annotations.SerializedName as c_2

/**
 * 提现记录详情请求
 */
data class WithdrawDetailRequest(
    @c_2("withdrawal_order_id")
    val withdrawalOrderId: String? = null,
    @c_2("store_log_id")
    val storeLogId: String? = null
)
