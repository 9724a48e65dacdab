package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName as c_2
import com.dratera.biubiuclubchat.data.model.JumpModel

/**
 * jumpData defaults to null, so a balance may come without a link.
 */
data class AgentBalanceResponse(
    @c_2("balance") val balance: String,
    @c_2("jump_data") val jumpData: JumpModel? = null
)
