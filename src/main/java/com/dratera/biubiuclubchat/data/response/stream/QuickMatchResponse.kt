/*
 * Maps a quick-match result from JSON: the id and uid as Long, the is_guild flag as an Int and the
 * room name, each defaulting to zero or empty.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

data class QuickMatchResponse(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("uid")
    val uid: Long = 0,
    @SerializedName("is_guild")
    val isGuild: Int = 0,
    @SerializedName("room_name")
    val roomName: String = ""
)
