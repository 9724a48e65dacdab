package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName as c_2
import com.dratera.biubiuclubchat.data.model.JumpModel

/**
 * Every field has a default, so constructing it with no arguments yields mostly empty strings and
 * zeros. videoRankEntry is the only nullable field and recommendTop the only var.
 * rtcIdleHeartbeatSeconds is a String, unlike the Int timeout, so it needs parsing before numeric
 * use.
 */
data class StreamOpenResponse(
    @c_2("room_id")
    val roomId: String = "",
    @c_2("room_uid")
    val roomUserId: String = "",
    @c_2("numid")
    val roomCode: String = "",
    @c_2("user_id")
    val userId: String = "",
    @c_2("im_user_id")
    val imUserId: String = "",
    @c_2("user_code")
    val userCode: String = "",
    @c_2("nickname")
    val nickname: String = "",
    @c_2("headimgurl")
    val avatarUrl: String = "",
    @c_2("live_id")
    val liveId: String = "",
    @c_2("im_group_id")
    val imGroupId: String = "",
    @c_2("rtcAppId")
    val rtcAppId: Int = 0,
    @c_2("rtcUserSig")
    val rtcUserSig: String = "",
    @c_2("IM_Appid")
    val imAppId: String = "",
    @c_2("IM_UserSig")
    val imUserSig: String = "",
    @c_2("trtc_config")
    val trtcConfig: TrtcConfig = TrtcConfig(),
    @c_2("room_info")
    val roomInfo: RoomInfo = RoomInfo(),
    @c_2("video_rank_entry")
    val videoRankEntry: JumpModel? = null,
    @c_2("super_admin")
    val hasSuperAdmin: Int = 0,
    @c_2("recommend_top")
    var recommendTop: Int = 2,
    @c_2("rtc_idle_enabled")
    val rtcIdleEnabled: Boolean = false,
    @c_2("rtc_idle_timeout_seconds")
    val rtcIdleTimeoutSeconds: Int = 120,
    @c_2("rtc_idle_heartbeat_seconds")
    val rtcIdleHeartbeatSeconds: String = "30",
)
