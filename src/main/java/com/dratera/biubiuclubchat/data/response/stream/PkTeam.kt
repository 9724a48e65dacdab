package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName as c_2

/** 对战队伍 */
data class PkTeam(
    @c_2("team_num")
    val teamNum: Int = 0,

    @c_2("room_list")
    val roomList: List<PkTeamRoom>? = null
)
