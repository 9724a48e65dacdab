package com.dratera.biubiuclubchat.data.model

import Oa.c_2
import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.data.response.stream.MicUserInfo
import com.dratera.biubiuclubchat.data.response.stream.PkConnectRoom
import com.dratera.biubiuclubchat.data.response.stream.PkTeamData

// Room events; each nested class is one event type with its JSON field names.
sealed class RoomEvent {

    /**
     * status defaults to 1 while every other numeric field in this file defaults to 0. Do not
     * change one default to match the others without checking who reads it.
     */
    data class MicUserUp(
        @c_2("position") val position: Int,
        @c_2("status") val status: Int = 1,
        @c_2("mic_open_sound") val micOpenSound: Boolean = false,
        @c_2("person_open_sound") val personOpenSound: Boolean = false,
        @c_2("user_info") val userInfo: MicUserInfo = MicUserInfo(),
        @c_2("is_vip_position") val isVipPosition: Int = 0,
        @c_2("remark") val remark: String = "",
        @c_2("placeholder") val placeholder: String = ""
    ) : RoomEvent() {
        /**
         * Copies every field one to one into MicInfo. A field added to MicUserUp or MicInfo must
         * also be passed here, or it is lost when the event becomes mic state.
         */
        fun toMicInfo(): MicInfo = MicInfo(
            position = position, status = status, micOpenSound = micOpenSound,
            personOpenSound = personOpenSound, userInfo = userInfo,
            isVipPosition = isVipPosition, remark = remark, placeholder = placeholder
        )
    }

    // ===== 音量控制 =====
    data class PersonSoundStatus(
        @c_2("position") val position: Int,
        @c_2("user_id") val userId: String,
        @c_2("im_user_id") val imUserId: String,
        @c_2("person_open_sound") val personOpenSound: Boolean,
        @c_2("mic_open_sound") val micOpenSound: Boolean
    ) : RoomEvent()

    // 连麦匹配成功
    data class PkBuildConnect(
        @c_2("list") val list: List<PkConnectRoom>? = null,
        @c_2("recieve_user_id") val recieveUserId: String = "",
        @c_2("recieve_im_user_id") val recieveImUserId: String = ""
    ) : RoomEvent()

    // 连麦换麦
    data class PkConnectMicChange(
        @c_2("list") val list: List<PkConnectRoom>? = null
    ) : RoomEvent()

    // ===== PK 连麦 =====
    data class PkCountdown(
        @c_2("connect_group_id") val connectGroupId: String = "",
        @c_2("round_id") val roundId: String = "",
        @c_2("countdown") val countdown: Int = 0,
        @c_2("server_time") val serverTime: Long = 0,
        @c_2("end_at") val endAt: Long = 0,
        @c_2("status") val status: Int = 0
    ) : RoomEvent()

    /**
     * teamData, like the list fields above, defaults to null rather than an empty list, so readers
     * must handle both null and empty.
     */
    data class PkData(
        @c_2("connect_group_id") val connectGroupId: String = "",
        @c_2("team_mod") val teamMod: Int = 0,
        @c_2("countdown") val countdown: Int = 0,
        @c_2("status") val status: Int = 0,
        @c_2("team_data") val teamData: List<PkTeamData>? = null
    ) : RoomEvent()

}
