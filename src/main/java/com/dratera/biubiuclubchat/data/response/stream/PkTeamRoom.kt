package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName as c_2
import com.google.gson.JsonElement as i_2

/** 队伍内房间 */
data class PkTeamRoom(
    @c_2("room_id")
    val roomId: String = "",

    @c_2("room_info")
    val roomInfo: i_2? = null,

    @c_2("user_info")
    val userInfo: i_2? = null,

    @c_2("status")
    val status: Int = 0
)
