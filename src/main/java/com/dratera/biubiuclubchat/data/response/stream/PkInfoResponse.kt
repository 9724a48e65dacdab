/*
 * Gathers a PK session's state as Gson reads it: IDs, timing and status numbers, connectList of
 * PkConnectRoom entries, and nested result, template and team objects.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

/**
 * initiatorRoomId is an Int but PkConnectRoom.roomId is a String, so finding the initiator in
 * connectList needs a conversion; the lists and lastRoundResult default to null.
 */
data class PkInfoResponse(
    @SerializedName("connect_group_id") val connectGroupId: String = "",
    @SerializedName("round_id") val roundId: String = "",
    @SerializedName("countdown") val countdown: Int = 0,
    @SerializedName("server_time") val serverTime: Long = 0,
    @SerializedName("end_at") val endAt: Long = 0,
    @SerializedName("status") val status: Int = 0,
    @SerializedName("connected") val connected: Int = 0,
    @SerializedName("initiator_room_id") val initiatorRoomId: Int = 0,
    @SerializedName("connect_list") val connectList: List<PkConnectRoom>? = null,
    @SerializedName("last_round_result") val lastRoundResult: PkLastRoundResult? = null,
    @SerializedName("current_room_count") val currentRoomCount: Int = 0,
    @SerializedName("change_mode_templates") val changeModeTemplates: List<PkTemplateItem>? = null,
    @SerializedName("team_data") val teamData: List<PkTeamData>? = null,
)
