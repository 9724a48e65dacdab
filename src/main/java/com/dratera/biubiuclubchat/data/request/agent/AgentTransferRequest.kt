/*
 * Filters agent transfers by an optional type string and optional start and end time strings; page
 * defaults to 1, so leaving it out asks for the first page.
 */
package com.dratera.biubiuclubchat.data.request.agent

import com.google.gson.annotations.SerializedName

data class AgentTransferRequest(
    @SerializedName("type") val type: String? = null,
    @SerializedName("start_time") val startTime: String? = null,
    @SerializedName("end_time") val endTime: String? = null,
    @SerializedName("page") val page: Int = 1
)
