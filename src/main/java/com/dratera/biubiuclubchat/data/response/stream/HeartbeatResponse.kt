/*
 * Heartbeat payload with an online count and an idle status code that is read against the
 * constants below.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName as JsonField

data class HeartbeatResponse(
        @JsonField("online_count")
        val onlineCount: Int = 0,
        @JsonField("idle_status")
        val idleStatus: Int = 0
) {
    /**
     * Codes for idleStatus; its default of 0 matches none of them.
     */
    companion object {
        const val STATUS_IDLE = 1
        const val STATUS_RESUMED = 2
        const val STATUS_QUIT = 3
        const val STATUS_TIMEOUT = 4
    }
}
