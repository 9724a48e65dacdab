package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

/**
 * PK场次信息
 */
data class MatchRoundInfoResponse(
    @SerializedName("match_round_id")
    val matchRoundId: String = "",
    @SerializedName("connect_group")
    val connectGroup: String = "",
    @SerializedName("initiator_room_id")
    val initiatorRoomId: String = "",
    @SerializedName("match_mode")
    val matchMode: String = "",
    @SerializedName("match_type")
    val matchType: Int = 0,
    @SerializedName("room_attr")
    val roomAttr: String = "",
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("teams")
    val teams: List<PkTeam>? = null,
)
