package com.dratera.biubiuclubchat.data.model

import annotations.SerializedName

/**
 * 中文说明：房间事件模型及其携带的用户、表情等数据。
 */
sealed class RoomEvent {
    data class FromUser(
        @SerializedName("user_id") val userId: String,
        @SerializedName("im_user_id") val imUserId: String,
        @SerializedName("user_code") val userCode: String,
        @SerializedName("headimgurl") val avatarUrl: String,
        @SerializedName("nickname") val nickname: String,
    )

    /**
     * userId is read from the "id" key here, not "user_id" as in FromUser. The levels come from
     * the vip_img and star_img keys.
     */
    data class EventUserInfo(
        @SerializedName("id") val userId: String = "",
        @SerializedName("im_user_id") val imUserId: String = "",
        @SerializedName("headimgurl") val avatarUrl: String = "",
        @SerializedName("nickname") val nickname: String = "",
        @SerializedName("vip_img") val wealthLevel: UserLevelConfig = UserLevelConfig(),
        @SerializedName("star_img") val charmLevel: UserLevelConfig = UserLevelConfig(),
    )

    data class ExtData(
        @SerializedName("badge_img_hd") val icon: String = "",
        @SerializedName("from_user_avatar") val fromAvatar: String = "",
        @SerializedName("accept_user_avatar") val targetAvatar: String = "",
    )

    data class DynamicEmojiInfo(
        @SerializedName("id") val id: String = "",
        @SerializedName("emoji") val staticUrl: String = "",
        @SerializedName("dynamic_emoji") val dynamicUrl: String = "",
        @SerializedName("t_length") val duration: Int = 0,
        @SerializedName("is_public") val isPublic: Int = 0,
    )

    /**
     * Every field has a default, so an empty payload still yields an event with a blank user and
     * emoji.
     */
    data class DynamicEmoji(
        @SerializedName("user_info") val userInfo: EventUserInfo = EventUserInfo(),
        @SerializedName("emoji") val emoji: DynamicEmojiInfo = DynamicEmojiInfo(),
    ) : RoomEvent()

    /**
     * Unlike DynamicEmoji, both fields are required, so this event cannot be built without its
     * user and emoji.
     */
    data class DynamicEmojiFinished(
        @SerializedName("user_info") val userInfo: EventUserInfo,
        @SerializedName("emoji") val emoji: DynamicEmojiInfo,
    ) : RoomEvent()

}
