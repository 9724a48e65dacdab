package com.dratera.biubiuclubchat.data.model

import com.google.gson.annotations.SerializedName

/**
 * Only nested classes that extend RoomEvent are events; the others are payload parts, so an
 * exhaustive when over RoomEvent does not list them.
 */
sealed class RoomEvent {
    data class EventUserInfo(
        @SerializedName("user_id") val userId: String? = null,
        @SerializedName("username") val username: String? = null,
        @SerializedName("nickname") val nickname: String? = null,
        @SerializedName("avatar") val avatar: String? = null,
    )
    /**
     * No parameter has a default, so Gson builds this without a constructor; a missing key leaves
     * a non-null field null at runtime.
     */
    data class SimpleUserInfo(
        @SerializedName("user_id") val userId: String,
        @SerializedName("im_user_id") val imUserId: String,
        @SerializedName("avatar") val avatar: String? = null,
        @SerializedName("nickname") val nickname: String,
        @SerializedName("seat") val seat: Int
    )
    data class FromUser(
        @SerializedName("user_id") val userId: String? = null,
        @SerializedName("avatar") val avatar: String? = null,
        @SerializedName("nickname") val nickname: String? = null
    )
    data class FollowUserRoom(
        @SerializedName("user_id") val userId: String,
        @SerializedName("im_user_id") val imUserId: String,
        @SerializedName("username") val username: String,
        @SerializedName("nickname") val nickname: String,
        @SerializedName("avatar") val avatar: String
    ) : RoomEvent()
    data class RankUpdate(
        val top: List<TopUserInfo>
    ) : RoomEvent()
    data class AcceptInviteUpMic(
        @SerializedName("invitee") val invitee: SimpleUserInfo,
        @SerializedName("inviter") val inviter: SimpleUserInfo
    ) : RoomEvent()
    /**
     * Every parameter has a default, so Kotlin emits a no-arg constructor and Gson keeps these
     * values for keys absent from the JSON; an explicit JSON null still overrides them.
     */
    data class BoxPrizeItem(
        @SerializedName("static_img") val staticImg: String = "",
        @SerializedName("num") val num: Int = 0,
        @SerializedName("type") val type: Int = 0
    )
    data class BoxUserPrize(
        @SerializedName("user_info") val userInfo: EventUserInfo = EventUserInfo(),
        @SerializedName("prizes") val prizes: List<BoxPrizeItem> = emptyList()
    )
    data class BoxMessage(
        @SerializedName("from_user_info") val fromUserInfo: EventUserInfo = EventUserInfo(),
        @SerializedName("box_img") val boxImg: String = "",
        @SerializedName("send_one_num") val sendOneNum: Int = 0,
        @SerializedName("user_prizes") val userPrizes: List<BoxUserPrize> = emptyList()
    ) : RoomEvent()
    data class AgreeUpMic(
        @SerializedName("im_user_id") val imUserId: String,
        @SerializedName("position") val position: Int
    ) : RoomEvent()

    data class ScreenShare(
        @SerializedName("im_user_id") val imUserId: String,
        @SerializedName("seat") val seat: Int,
    ) : RoomEvent()

    data class CloseScreenShare(
        @SerializedName("im_user_id") val imUserId: String,
        @SerializedName("seat") val seat: Int,
    ) : RoomEvent()

    data class CameraControl(
        @SerializedName("user_id") val userId: String,
        @SerializedName("im_user_id") val imUserId: String,
        @SerializedName("is_open_camera") val isOpenCamera: Boolean,
        @SerializedName("from_user") val fromUser: FromUser
    ) : RoomEvent()
    
}
