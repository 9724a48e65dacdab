/*
 * Gson-serialized request body naming a medal and a user by string IDs.
 */
package com.dratera.biubiuclubchat.data.request.medal

import com.google.gson.annotations.SerializedName

data class MedalDetailRequest(
    /** 勋章ID */
    @SerializedName("medal_id")
    val medalId: String,
    /** 用户ID */
    @SerializedName("user_id")
    val userId: String,
)
