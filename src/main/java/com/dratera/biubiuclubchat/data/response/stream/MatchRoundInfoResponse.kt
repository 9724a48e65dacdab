package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName as c_2

/**
 * PK场次信息
 */
data class MatchRoundInfoResponse(
    @c_2("match_round_id")
    val matchRoundId: String = "",
    @c_2("connect_group")
    val connectGroup: String = "",
    @c_2("initiator_room_id")
    val initiatorRoomId: String = "",
    @c_2("match_mode")
    val matchMode: String = "",
    @c_2("match_type")
    val matchType: Int = 0,
    @c_2("room_attr")
    val roomAttr: String = "",
    @c_2("status")
    val status: Int = 0,
    @c_2("teams")
    val teams: List<PkTeam>? = null,
)
