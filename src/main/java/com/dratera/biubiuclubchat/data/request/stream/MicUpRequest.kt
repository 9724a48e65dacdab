package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as c_2

/**
 * 我要上麦（上麦）
 */
data class MicUpRequest(
    @c_2("uid")
    val roomUserId: String,
    @c_2("position")
    val position: Int,
    @c_2("live_id")
    val liveId: String,
    @c_2("im_user_id")
    val imUserId: String
)
