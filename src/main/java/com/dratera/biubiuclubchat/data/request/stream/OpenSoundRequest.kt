package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName

/**
 * 开麦
 */
data class OpenSoundRequest(
    @SerializedName("uid")
    val roomUserId: String,
    @SerializedName("live_id")
    val liveId: String,
    @SerializedName("im_user_id")
    val imUserId: String
)
