package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement

/** 队伍内房间 */
data class PkTeamRoom(
    @SerializedName("room_id")
    val roomId: String = "",

    @SerializedName("room_info")
    val roomInfo: JsonElement? = null,

    @SerializedName("user_info")
    val userInfo: JsonElement? = null,

    @SerializedName("status")
    val status: Int = 0
)
