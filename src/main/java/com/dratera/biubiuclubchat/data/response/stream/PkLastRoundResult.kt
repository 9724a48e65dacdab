package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName as c_2

/** 上轮结果 */
data class PkLastRoundResult(
    @c_2("round_id")
    val roundId: String = "",

    @c_2("team_mod")
    val teamMod: Int = 0,

    @c_2("team_data")
    val teamData: List<PkTeamData>? = null,

    @c_2("settled_at")
    val settledAt: Long = 0L
)
