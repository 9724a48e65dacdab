/*
 * Pairs a target user code with an integer amount to transfer, serialized under the keys user_code
 * and amount.
 */
package com.dratera.biubiuclubchat.data.request.agent

import com.google.gson.annotations.SerializedName

data class AgentTransferAmountRequest(
    @SerializedName("user_code") val userCode: String,
    @SerializedName("amount") val amount: Int,
)
