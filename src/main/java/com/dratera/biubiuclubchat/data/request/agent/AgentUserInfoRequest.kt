package com.dratera.biubiuclubchat.data.request.agent

import Oa.c_2

/**
 * userCode is required but may be empty; nothing here rejects it.
 */
data class AgentUserInfoRequest(
    @c_2("user_code") val userCode: String,
)
