package com.dratera.biubiuclubchat.data.request.agent

import com.google.gson.annotations.SerializedName as c_2

/**
 * Type is free text; null, like the unset times, is allowed.
 */
data class AgentTransferRequest(
    @c_2("type") val type: String? = null,
    @c_2("start_time") val startTime: String? = null,
    @c_2("end_time") val endTime: String? = null,
    @c_2("page") val page: Int = 1
)
