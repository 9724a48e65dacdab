package com.dratera.biubiuclubchat.data.model

import com.google.gson.annotations.SerializedName

// Room events and their nested data models: category info, room entry with its room and user details.
sealed class RoomEvent {
    /**
     * Not a RoomEvent itself. The level_2 entry has the same shape, but the effective values below
     * read only one level down, never deeper.
     */
    data class RoomCateInfo(
        @SerializedName("attr") val attr: String = "",
        @SerializedName("tag") val tag: String = "",
        @SerializedName("level_2") val level2: RoomCateInfo? = null,
    ) {
        // Prefers the second-level value when it is present and not blank.
        val effectiveAttr: String
            get() = level2?.attr?.takeIf { it.isNotBlank() } ?: attr

        /**
         * Resolved apart from effectiveAttr, so the tag can come from level_2 while attr falls
         * back to the top level.
         */
        val effectiveTag: String
            get() = level2?.tag?.takeIf { it.isNotBlank() } ?: tag
    }

    /**
     * Unlike the info classes, user and room have no defaults.
     */
    data class RoomEnter(
        @SerializedName("user_info") val user: RoomEnterUserInfo,
        @SerializedName("room_info") val room: RoomEnterRoomInfo,
    ) : RoomEvent()

    /**
     * userId is read from "user_id", or from "id" when the payload uses that key instead.
     */
    data class RoomEnterUserInfo(
        @SerializedName("enter_room_cart") val enterRoomCart: String = "",
        @SerializedName("car_is_full") val carIsFull: String = "",
        @SerializedName("enter_room_tx") val enterRoomTx: String = "",
        @SerializedName("banner_show_mode") val bannerShowMode: String = "",
        @SerializedName("avatar_frame") val avatarFrame: AvatarFrameConfig = AvatarFrameConfig(),
        @SerializedName("user_code") val userCode: String = "",
        @SerializedName("real_user_code") val realUserCode: String = "",
        @SerializedName("headimgurl") val avatarUrl: String = "",
        @SerializedName("nickname") val nickname: String = "",
        @SerializedName("sex") val gender: Int = 0,
        @SerializedName("age") val age: String = "",
        @SerializedName("vip_img") val wealthLevel: UserLevelConfig = UserLevelConfig(),
        @SerializedName("star_img") val charmLevel: UserLevelConfig = UserLevelConfig(),
        @SerializedName("vip_level") val wealthLevelNum: Int = 0,
        @SerializedName("star_level") val charmLevelNum: Int = 0,
        @SerializedName("im_user_id") val imUserId: String = "",
        @SerializedName("user_id", alternate = ["id"]) val userId: String = "",
        @SerializedName("country_info") val countryInfo: RegionConfig = RegionConfig(),
    )

    data class RoomEnterRoomInfo(
        @SerializedName("user_count") val userCount: Int = 0,
    )
}
