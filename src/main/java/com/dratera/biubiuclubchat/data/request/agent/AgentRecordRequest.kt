package com.dratera.biubiuclubchat.data.request.agent

import com.google.gson.annotations.SerializedName as c_2

/**
 * Start and end are free strings; their order is not checked here.
 */
data class AgentRecordRequest(
    @c_2("start_time") val startTime: String? = null,
    @c_2("end_time") val endTime: String? = null,
    @c_2("page") val page: Int = 1,
)
