package com.dratera.biubiuclubchat.data.model

import com.google.gson.annotations.SerializedName

import com.dratera.biubiuclubchat.data.response.stream.PkTeam
import com.dratera.biubiuclubchat.data.response.stream.PkTeamData

/**
 * Being sealed makes a `when` over RoomEvent exhaustive, so a new subtype must be handled there.
 */
sealed class RoomEvent {
    /**
     * Every parameter has a default, so Kotlin also emits a no-arg constructor. Gson then uses it,
     * and keys missing from the payload keep these defaults, such as isPk 1. Adding a parameter
     * without a default loses this.
     */
    data class PkMatchProgress(
        @SerializedName("is_pk") val isPk: Int = 1,
        @SerializedName("initiator_room_id") val initiatorRoomId: Int = 0,
        @SerializedName("invite_id") val inviteId: String = "",
        @SerializedName("mode") val mode: String = "",
        @SerializedName("match_type") val matchType: Int = 0,
        @SerializedName("room_attr") val roomAttr: String = "",
        @SerializedName("confirmed_count") val confirmedCount: Int = 0,
        @SerializedName("expected_count") val expectedCount: Int = 0,
        @SerializedName("teams") val teams: List<PkTeam>? = null,
        @SerializedName("recieve_user_id") val recieveUserId: String = "",
        @SerializedName("recieve_im_user_id") val recieveImUserId: String = ""
    ) : RoomEvent()

    /**
     * Gson matches keys by the SerializedName strings, so these must match the payload exactly.
     */
    data class PkMatchStart(
        @SerializedName("invite_id") val inviteId: String = "",
        @SerializedName("match_type") val matchType: Int = 0,
        @SerializedName("expire_second") val expireSecond: Int = 0,
        @SerializedName("recieve_user_id") val recieveUserId: String = "",
        @SerializedName("recieve_im_user_id") val recieveImUserId: String = "",
    ) : RoomEvent()

    data class PkMicChange(
        @SerializedName("live_id") val liveId: String = ""
    ) : RoomEvent()

    /**
     * teamData is null when absent or JSON null, which differs from an empty list.
     */
    data class PkResult(
        @SerializedName("connect_group_id") val connectGroupId: String = "",
        @SerializedName("round_id") val roundId: String = "",
        @SerializedName("countdown") val countdown: Int = 0,
        @SerializedName("status") val status: Int = 0,
        @SerializedName("win_result") val winResult: Int = 0,
        @SerializedName("team_data") val teamData: List<PkTeamData>? = null
    ) : RoomEvent()
}
