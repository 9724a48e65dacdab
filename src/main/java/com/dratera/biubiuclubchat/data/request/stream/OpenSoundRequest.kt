package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as c_2

/**
 * 开麦
 */
data class OpenSoundRequest(
    @c_2("uid")
    val roomUserId: String,
    @c_2("live_id")
    val liveId: String,
    @c_2("im_user_id")
    val imUserId: String
)
