package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

/** 对战队伍 */
data class PkTeam(
    @SerializedName("team_num")
    val teamNum: Int = 0,

    @SerializedName("room_list")
    val roomList: List<PkTeamRoom>? = null
)
