package com.dratera.biubiuclubchat.data.request.medal

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only the user ID is sent; this request has no paging field.
 */
data class MedalWallRequest(
    /** 用户ID */
    @c_2("user_id") val userId: String,
)
