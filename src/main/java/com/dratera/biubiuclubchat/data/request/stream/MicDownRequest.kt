/*
 * Gson request body in which roomUserId goes out under the key uid, apart from userId under
 * user_id, so both IDs travel together.
 */
package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as JsonField

data class MicDownRequest(
    @JsonField("uid")
    val roomUserId: String,

    @JsonField("user_id")
    val userId: String,

    @JsonField("position")
    val position: Int,

    @JsonField("live_id")
    val liveId: String,

    @JsonField("im_user_id")
    val imUserId: String
)
