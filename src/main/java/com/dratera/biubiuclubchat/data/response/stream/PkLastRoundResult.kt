package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

/** 上轮结果 */
data class PkLastRoundResult(
    @SerializedName("round_id")
    val roundId: String = "",

    @SerializedName("team_mod")
    val teamMod: Int = 0,

    @SerializedName("team_data")
    val teamData: List<PkTeamData>? = null,

    @SerializedName("settled_at")
    val settledAt: Long = 0L
)
