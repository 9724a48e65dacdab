/*
 * Request body that bans a user from speaking in a room; ban_speak_expire is -1 unless the caller
 * gives it.
 */
package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as JsonName

data class BanSpeakRequest(
    @JsonName("room_id")
    val roomId: String,
    @JsonName("user_id")
    val userId: String,
    @JsonName("ban_speak_expire")
    val banSpeakExpire: Int = -1
)
