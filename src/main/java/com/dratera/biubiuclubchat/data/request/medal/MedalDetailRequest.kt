package com.dratera.biubiuclubchat.data.request.medal

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both medal ID and user ID are required; neither has a default.
 */
data class MedalDetailRequest(
    /** 勋章ID */
    @c_2("medal_id")
    val medalId: String,
    /** 用户ID */
    @c_2("user_id")
    val userId: String,
)
