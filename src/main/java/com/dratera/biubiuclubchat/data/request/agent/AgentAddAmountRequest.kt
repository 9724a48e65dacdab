package com.dratera.biubiuclubchat.data.request.agent

import com.google.gson.annotations.SerializedName as c_2

/**
 * Amount is a plain Int with no sign or range check here.
 */
data class AgentAddAmountRequest(
    @c_2("user_code") val userCode: String,
    @c_2("amount") val amount: Int,
)
