package com.dratera.biubiuclubchat.data.model

import json.JsonKey
import com.tencent.imsdk.v2.V2TIMMessage

/**
 * Sealed, so subclasses are limited to this package and module and a `when` over RoomEvent can be
 * exhaustive.
 */
sealed class RoomEvent {
    /**
     * Every field has a default, so this can be built with no arguments.
     */
    data class IdleRoomEnter(
        @JsonKey("user_id") val userId: String = "",
        @JsonKey("im_user_id") val imUserId: String = "",
        @JsonKey("room_id") val roomId: String = "",
        @JsonKey("live_id") val liveId: String = "",
    ) : RoomEvent()

    /**
     * The SDK message carries no JsonKey, so it is held as the object itself.
     */
    data class GroupTextMessage(
        val v2TIMMessage: V2TIMMessage
    ) : RoomEvent()


    /**
     * local_id is the field shared with GroupTextSuccess and GroupTextFailed.
     */
    data class GroupTextSending(
        @JsonKey("local_id") val localId: String,
        @JsonKey("text") val text: String,
        @JsonKey("sender_info") val sender: SenderInfo,
    ) : RoomEvent()

    data class GroupTextSuccess(
        @JsonKey("local_id") val localId: String,
        val v2TIMMessage: V2TIMMessage,
    ) : RoomEvent()

    /**
     * errorMsg may be null; errorCode is always present.
     */
    data class GroupTextFailed(
        @JsonKey("local_id") val localId: String,
        @JsonKey("error_code") val errorCode: Int,
        @JsonKey("error_msg") val errorMsg: String?,
    ) : RoomEvent()

    data class GroupImageSuccess(
        @JsonKey("local_id") val localId: String,
        val v2TIMMessage: V2TIMMessage,
    ) : RoomEvent()

    data class InviteRoom(
        @JsonKey("room_id") val roomId: String,
        @JsonKey("room_code") val roomCode: String,
        @JsonKey("room_name") val roomName: String,
        @JsonKey("room_cover") val roomCover: String,
        @JsonKey("user_id") val roomUserId: String,
        @JsonKey("user_code") val roomUserCode: String,
        @JsonKey("nickname") val nickname: String,
        @JsonKey("headimgurl") val avatarUrl: String,
        @JsonKey("sex") val sex: Int,
        @JsonKey("ticket") val ticket: String,
        @JsonKey("auto_up_mic") val autoUpMic: Boolean,
    )

}
