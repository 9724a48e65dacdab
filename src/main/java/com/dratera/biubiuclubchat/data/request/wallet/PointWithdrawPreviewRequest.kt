package com.dratera.biubiuclubchat.data.request.wallet

import com.google.gson.annotations.SerializedName as c_2

/** 提现预览 */
data class PointWithdrawPreviewRequest(
    @c_2("agent_user_id")
    val agentUserId: String? = null,
    @c_2("payment_id")
    val paymentId: String,
    @c_2("money")
    val money: String,
    @c_2("payment_channel")
    val paymentChannel: Int? = null
)
