package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

/** 队伍数据 */
data class PkTeamData(
    @SerializedName("team_num")
    val teamNum: Int = 0,

    @SerializedName("team_score")
    val teamScore: Long = 0L,

    @SerializedName("win_result")
    val winResult: Int? = null,

    @SerializedName("team_contribute_user_list")
    val teamContributeUserList: List<PkContributor>? = null,

    @SerializedName("room_list")
    val roomList: List<PkRoomScore>? = null
)
