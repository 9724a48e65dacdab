/*
 * Carries the agent type integer that is sent with a seller info query.
 */
package com.dratera.biubiuclubchat.data.request.agent

import com.google.gson.annotations.SerializedName

data class SellerInfoRequest(
    @SerializedName("agent_type") val agentType: Int,
)
