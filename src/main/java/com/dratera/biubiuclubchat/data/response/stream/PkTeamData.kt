package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName as c_2

/** 队伍数据 */
data class PkTeamData(
    @c_2("team_num")
    val teamNum: Int = 0,

    @c_2("team_score")
    val teamScore: Long = 0L,

    @c_2("win_result")
    val winResult: Int? = null,

    @c_2("team_contribute_user_list")
    val teamContributeUserList: List<PkContributor>? = null,

    @c_2("room_list")
    val roomList: List<PkRoomScore>? = null
)
