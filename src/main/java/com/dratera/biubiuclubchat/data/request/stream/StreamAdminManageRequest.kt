/*
 * Gson-mapped body for a stream admin action, with snake_case JSON keys.
 */
package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName

/**
 * Only type is required; other fields default to null when unset.
 */
data class StreamAdminManageRequest(
    @SerializedName("room_id")
    val roomId: String? = null,
    @SerializedName("user_id")
    val userId: String? = null,
    @SerializedName("type")
    val type: Int,
    @SerializedName("recommend_top")
    val recommendTop: Int? = null,
    @SerializedName("video_clarity")
    val videoClarity: Int? = null,
)
