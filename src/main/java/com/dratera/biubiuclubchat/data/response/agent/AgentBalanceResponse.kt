/*
 * Holds an agent's balance as text, with an optional jump target that stays null when absent.
 */
package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName
import com.dratera.biubiuclubchat.data.model.JumpModel

data class AgentBalanceResponse(
    @SerializedName("balance") val balance: String,
    @SerializedName("jump_data") val jumpData: JumpModel? = null
)
