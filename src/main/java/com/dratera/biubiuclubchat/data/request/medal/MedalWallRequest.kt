/*
 * Gson request carrying only a user ID, sent as user_id.
 */
package com.dratera.biubiuclubchat.data.request.medal

import com.google.gson.annotations.SerializedName

data class MedalWallRequest(
    /** 用户ID */
    @SerializedName("user_id") val userId: String,
)
