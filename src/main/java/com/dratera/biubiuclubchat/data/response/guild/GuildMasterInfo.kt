/*
 * Maps a guild master's user ID, code, nickname, avatar and online flag from JSON through Gson
 * field names.
 */
package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so keys missing from the JSON keep them; isOnline defaults to 1.
 */
data class GuildMasterInfo(
    @SerializedName("user_id") val userId: String = "",
    @SerializedName("user_code") val userCode: String = "",
    @SerializedName("nickname") val nickname: String = "",
    @SerializedName("headimgurl") val avatarUrl: String = "",
    @SerializedName("isOnline") val isOnline: Int = 1
)
