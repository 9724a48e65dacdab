package com.dratera.biubiuclubchat.data.request.wallet

import com.google.gson.annotations.SerializedName as c_2

/** 提现收款方式列表 */
data class PointPaymentListRequest(
    @c_2("agent_user_id")
    val agentUserId: String? = null,
    @c_2("payment_channel")
    val paymentChannel: Int,
    @c_2("payment_country_code")
    val code: String? = null
)
