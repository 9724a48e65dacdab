package com.dratera.biubiuclubchat.data.request.agent

import com.google.gson.annotations.SerializedName as c_2

/**
 * userCode is required but may be empty; nothing here rejects it.
 */
data class AgentUserInfoRequest(
    @c_2("user_code") val userCode: String,
)
