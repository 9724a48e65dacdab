package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only type is required; the other four fields default to null.
 */
data class StreamAdminManageRequest(
    @c_2("room_id")
    val roomId: String? = null,
    @c_2("user_id")
    val userId: String? = null,
    @c_2("type")
    val type: Int,
    @c_2("recommend_top")
    val recommendTop: Int? = null,
    @c_2("video_clarity")
    val videoClarity: Int? = null,
)
