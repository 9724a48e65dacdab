/*
 * Describes the payload returned when a stream room is opened, mapping its JSON keys onto Kotlin
 * properties through Gson's SerializedName. It bundles room and user identifiers, IM and RTC app
 * ids and signatures, the nested TrtcConfig and RoomInfo objects, and idle-timeout settings.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName
import com.dratera.biubiuclubchat.data.model.JumpModel

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and Gson keeps these
 * defaults for keys absent from the JSON. Only recommendTop is a var. The idle heartbeat arrives
 * as text such as "30", while the timeout is an Int such as 120, so callers must convert before
 * comparing them.
 */
data class StreamOpenResponse(
    @SerializedName("room_id")
    val roomId: String = "",
    @SerializedName("room_uid")
    val roomUserId: String = "",
    @SerializedName("numid")
    val roomCode: String = "",
    @SerializedName("user_id")
    val userId: String = "",
    @SerializedName("im_user_id")
    val imUserId: String = "",
    @SerializedName("user_code")
    val userCode: String = "",
    @SerializedName("nickname")
    val nickname: String = "",
    @SerializedName("headimgurl")
    val avatarUrl: String = "",
    @SerializedName("live_id")
    val liveId: String = "",
    @SerializedName("im_group_id")
    val imGroupId: String = "",
    @SerializedName("rtcAppId")
    val rtcAppId: Int = 0,
    @SerializedName("rtcUserSig")
    val rtcUserSig: String = "",
    @SerializedName("IM_Appid")
    val imAppId: String = "",
    @SerializedName("IM_UserSig")
    val imUserSig: String = "",
    @SerializedName("trtc_config")
    val trtcConfig: TrtcConfig = TrtcConfig(),
    @SerializedName("room_info")
    val roomInfo: RoomInfo = RoomInfo(),
    @SerializedName("video_rank_entry")
    val videoRankEntry: JumpModel? = null,
    @SerializedName("super_admin")
    val hasSuperAdmin: Int = 0,
    @SerializedName("recommend_top")
    var recommendTop: Int = 2,
    @SerializedName("rtc_idle_enabled")
    val rtcIdleEnabled: Boolean = false,
    @SerializedName("rtc_idle_timeout_seconds")
    val rtcIdleTimeoutSeconds: Int = 120,
    @SerializedName("rtc_idle_heartbeat_seconds")
    val rtcIdleHeartbeatSeconds: String = "30",
)
