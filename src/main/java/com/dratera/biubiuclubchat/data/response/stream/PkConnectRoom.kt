/*
 * Describes one room in a PK connection as Gson reads it, with @SerializedName mapping each
 * snake_case key.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

/**
 * Defaults on every parameter give Gson a no-argument constructor, so absent keys stay "" or 0 and
 * micList stays null.
 */
data class PkConnectRoom(
    @SerializedName("room_id") val roomId: String = "",
    @SerializedName("room_uid") val roomUid: String = "",
    @SerializedName("live_id") val liveId: String = "",
    @SerializedName("user_id") val userId: String = "",
    @SerializedName("im_user_id") val imUserId: String = "",
    @SerializedName("build_connect") val buildConnect: Int = 0,
    @SerializedName("mic_list") val micList: List<MicInfo>? = null,
    @SerializedName("audio_block") val audioBlock: Int = 0,
    @SerializedName("video_off") val videoOff: Int = 0,
    @SerializedName("is_my_room") val isMyRoom: Int = 0,
)
