/*
 * Models one mic seat in a stream room: who sits there, their sound switches and the room, plus
 * two local video fields that Gson skips because they are transient.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName as JsonKey

import androidx.compose.runtime.Immutable

/**
 * Lets Compose treat instances as unchanging and skip recomposition when equal.
 */
@Immutable
data class MicInfo(

    /** 麦位序号 */
    @JsonKey("position")
    val position: Int = 0,

    /** 麦位状态 */
    @JsonKey("status")
    val status: Int = 0,

    /** 是否允许说话 */
    @JsonKey("mic_open_sound")
    val micOpenSound: Boolean = false,

    /** 用户级别开关 */
    @JsonKey("person_open_sound")
    val personOpenSound: Boolean = false,

    /** 麦上用户 */
    @JsonKey("user_info")
    val userInfo: MicUserInfo = MicUserInfo(),

    @JsonKey("room_info")
    val room: MicRoom = MicRoom(),

    /** 是否为 VIP 麦位 */
    @JsonKey("is_vip_position")
    val isVipPosition: Int = 0,

    /** 备注信息 */
    @JsonKey("remark")
    val remark: String = "",

    /** 占位符 */
    @JsonKey("placeholder")
    val placeholder: String = "",

    /** 是否视频开启中 */
    @Transient
    val isVideoEnabled: Boolean = false,

    /** 视频状态时间戳（本地字段，不参与序列化） */
    @Transient
    val videoTimestamp: Long = 0L

) {
    /**
     * Computed from position only, so it has no backing field and is not serialized; seat 3 gives
     * "mic_3".
     */
    val listItemKey: String
        get() = "mic_$position"

}
