package com.dratera.biubiuclubchat.data.request.wallet

import com.google.gson.annotations.SerializedName

/** 提现预览 */
data class PointWithdrawPreviewRequest(
    @SerializedName("agent_user_id")
    val agentUserId: String? = null,
    @SerializedName("payment_id")
    val paymentId: String,
    @SerializedName("money")
    val money: String,
    @SerializedName("payment_channel")
    val paymentChannel: Int? = null
)
