package com.dratera.biubiuclubchat.data.request.wallet

import com.google.gson.annotations.SerializedName

/** 提现收款方式列表 */
data class PointPaymentListRequest(
    @SerializedName("agent_user_id")
    val agentUserId: String? = null,
    @SerializedName("payment_channel")
    val paymentChannel: Int,
    @SerializedName("payment_country_code")
    val code: String? = null
)
