package com.dratera.biubiuclubchat.data.model

import Oa.c_2
import com.dratera.biubiuclubchat.data.response.user.ChatFrameModel

/**
 * Each subclass is one kind of room event. TopThreeUser and UpLevelProgress are nested here but do
 * not extend RoomEvent, so they are only parts of other payloads, such as
 * VipLevelRefresh.upLevelProgress. Every constructor parameter has a default, so any of these
 * classes can be built with no arguments, leaving empty strings, zero, an empty map or null.
 */
sealed class RoomEvent {

    /** Top three users */
    data class TopThreeUser(
        @c_2("id") val userId: String = "",
        @c_2("headimgurl") val avatarUrl: String = "",
    )

    /** Daily star award */
    data class UpDailyStarAward(
        @c_2("i18n") val i18n: Map<String, String> = emptyMap(),
    ) : RoomEvent()

    /** User level progress */
    data class UpLevelProgress(
        @c_2("now_level_img") val nowLevelImg: UserLevelConfig = UserLevelConfig(),
        @c_2("next_level_img") val nextLevelImg: UserLevelConfig = UserLevelConfig(),
        @c_2("need_more_exp") val needMoreExp: Int = 0,
        @c_2("progress") val progress: Float = 0f,
    )

    /** User applied for a link */
    data class UserApplyLink(
        @c_2("recieve_user_id") val recieveUserId: String = "",
    ) : RoomEvent()

    /** User cancelled a link application */
    data class UserCancelLinkApply(
        @c_2("recieve_user_id") val recieveUserId: String = "",
    ) : RoomEvent()

    /** User appearance update */
    data class UserAppearanceUpdate(
        @c_2("user_id") val userId: String = "",
        @c_2("im_user_id") val imUserId: String = "",
        @c_2("avatar_frame") val avatarFrame: AvatarFrameConfig = AvatarFrameConfig(),
        @c_2("mic_img") val micImg: String = "",
        @c_2("ltk") val chatFrame: ChatFrameModel? = null,
    ) : RoomEvent()

    /** User muted status */
    data class UserMute(
        @c_2("recieve_user_id") val recieveUserId: String = "",
        @c_2("ban_speak_expire") val banSpeakExpire: Long = 0L,
    ) : RoomEvent()

    /** User unmuted status */
    data class UserUnmute(
        @c_2("recieve_user_id") val recieveUserId: String = "",
    ) : RoomEvent()

    /** VIP level refresh */
    data class VipLevelRefresh(
        @c_2("recieve_user_id") val recieveUserId: String = "",
        @c_2("up_level_progress") val upLevelProgress: UpLevelProgress? = null,
    ) : RoomEvent()

}
