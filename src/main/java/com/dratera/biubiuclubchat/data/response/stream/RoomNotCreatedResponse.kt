/*
 * Gson target for a room-not-created reply, carrying room and user ids plus streamer, config and
 * video-support values.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

data class RoomNotCreatedResponse(
    // 房间id
    @SerializedName("room_id")
    val roomId: String = "",
    // 房间uid
    @SerializedName("room_uid")
    val roomUserId: String = "",
    // 用户id
    @SerializedName("user_id")
    val userId: String = "",
    // 主播
    @SerializedName("streamer")
    val streamer: Int = 0,
    // 是否需要配置
    @SerializedName("need_config")
    val needConfig: Int = 0,
    // 是否可以创建视频房间
    @SerializedName("support_video")
    val canCreateVideoRoom: Int = 0,
)
