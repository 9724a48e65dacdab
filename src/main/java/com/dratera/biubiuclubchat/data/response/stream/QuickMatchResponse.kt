package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName as c_2

/**
 * All fields have defaults; isGuild is an Int, not a Boolean.
 */
data class QuickMatchResponse(
    @c_2("id")
    val id: Long = 0,
    @c_2("uid")
    val uid: Long = 0,
    @c_2("is_guild")
    val isGuild: Int = 0,
    @c_2("room_name")
    val roomName: String = ""
)
