/*
 * Room id and room owner id from a live-ended event, both defaulting to empty strings.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName as JsonField

data class LiveEndedResponse(
        @JsonField("room_id")
        val roomId: String = "",
        @JsonField("room_uid")
        val roomUserId: String = ""
)
