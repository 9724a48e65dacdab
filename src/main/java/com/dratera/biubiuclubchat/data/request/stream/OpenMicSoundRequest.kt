package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName

/**
 * 开麦
 */
data class OpenMicSoundRequest(
    @SerializedName("uid")
    val roomUserId: String,
    @SerializedName("position")
    val position: Int,
    @SerializedName("live_id")
    val liveId: String,
    @SerializedName("im_user_id")
    val imUserId: String
)
