/*
 * Carries the single user code, keyed user_code, whose agent-side info is requested.
 */
package com.dratera.biubiuclubchat.data.request.agent

import com.google.gson.annotations.SerializedName

data class AgentUserInfoRequest(
    @SerializedName("user_code") val userCode: String,
)
