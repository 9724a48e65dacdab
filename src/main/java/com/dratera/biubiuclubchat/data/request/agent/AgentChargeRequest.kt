package com.dratera.biubiuclubchat.data.request.agent

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both times default to null; their format is never checked here.
 */
data class AgentChargeRequest(
    @c_2("start_time") val startTime: String? = null,
    @c_2("end_time") val endTime: String? = null,
    @c_2("page") val page: Int = 1
)
