package com.dratera.biubiuclubchat.data.model

import com.dratera.biubiuclubchat.data.response.stream.PkTeamData
import com.google.gson.annotations.SerializedName

/**
 * Each subclass maps one JSON payload; the SerializedName keys, not the property names, must match
 * the incoming fields.
 */
sealed class RoomEvent {

    /**
     * Every parameter has a default, so Kotlin emits a no-arg constructor and Gson leaves absent
     * keys as "", 0 or null.
     */
    data class PkStart(
        @SerializedName("connect_group_id") val connectGroupId: String = "",
        @SerializedName("initiator_room_id") val initiatorRoomId: Int = 0,
        @SerializedName("countdown") val countdown: Int = 0,
        @SerializedName("server_time") val serverTime: Long = 0L,
        @SerializedName("end_at") val endAt: Long = 0L,
        @SerializedName("status") val status: Int = 0,
        @SerializedName("team_data") val teamData: List<PkTeamData>? = null,
    ) : RoomEvent()

    /**
     * The recieve keys must keep this exact spelling to bind.
     */
    data class PkSnapshot(
        @SerializedName("connect_group_id") val connectGroupId: String = "",
        @SerializedName("round_id") val roundId: String = "",
        @SerializedName("countdown") val countdown: Int = 0,
        @SerializedName("status") val status: Int = 0,
        @SerializedName("team_data") val teamData: List<PkTeamData>? = null,
        @SerializedName("recieve_user_id") val recieveUserId: String = "",
        @SerializedName("recieve_im_user_id") val recieveImUserId: String = "",
    ) : RoomEvent()

    data class PkShield(
        @SerializedName("target_room_id") val targetRoomId: String = "",
        @SerializedName("target_user_id") val targetUserId: String = "",
        @SerializedName("audio_block") val audioBlock: Int = 0,
        @SerializedName("video_off") val videoOff: Int = 0,
        @SerializedName("operator") val operator: String = "",
    ) : RoomEvent()
}
