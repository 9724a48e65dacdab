package com.dratera.biubiuclubchat.data.request.agent

import com.google.gson.annotations.SerializedName as c_2

/**
 * Neither userCode nor amount is validated; zero or negative amounts pass.
 */
data class AgentTransferAmountRequest(
    @c_2("user_code") val userCode: String,
    @c_2("amount") val amount: Int,
)
