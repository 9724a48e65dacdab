/*
 * Request body for a mic position in a live session; the Kotlin field roomUserId is sent under the
 * JSON key uid, not room_user_id.
 */
package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as JsonName

data class CloseMicSoundRequest(
    @JsonName("uid")
    val roomUserId: String,
    @JsonName("position")
    val position: Int,
    @JsonName("live_id")
    val liveId: String,
    @JsonName("im_user_id")
    val imUserId: String
)
