/*
 * Filters agent records by optional start and end time strings, one page per request, starting at
 * page 1.
 */
package com.dratera.biubiuclubchat.data.request.agent

import com.google.gson.annotations.SerializedName

data class AgentRecordRequest(
    @SerializedName("start_time") val startTime: String? = null,
    @SerializedName("end_time") val endTime: String? = null,
    @SerializedName("page") val page: Int = 1,
)
