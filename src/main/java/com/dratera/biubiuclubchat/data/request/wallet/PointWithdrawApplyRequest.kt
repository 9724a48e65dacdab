package com.dratera.biubiuclubchat.data.request.wallet

import com.google.gson.annotations.SerializedName

/** 发起提现 */
data class PointWithdrawApplyRequest(
    @SerializedName("agent_user_id")
    val agentUserId: String? = null,
    @SerializedName("payment_id")
    val paymentId: String,
    @SerializedName("money")
    val money: Float,
    @SerializedName("password")
    val password: String,
    @SerializedName("payment_channel")
    val paymentChannel: Int? = null
)
