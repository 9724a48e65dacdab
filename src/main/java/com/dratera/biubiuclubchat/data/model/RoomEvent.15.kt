package com.dratera.biubiuclubchat.data.model

import Oa.c_2

/**
 * Only the classes that extend RoomEvent count as events, so a `when` over them can be exhaustive.
 * RocketRewardInfo and RocketUser are nested here but are not events. Every property has a
 * default, so a missing field yields "" or 0.
 */
sealed class RoomEvent {

    // ==================== 房间管理事件 ====================
    data class RoomAdminSet(
        @c_2("recieve_user_id")
        val recieveUserId: String = ""
    ) : RoomEvent()

    /**
     * Carries the same field as RoomAdminSet, so only the class type tells a grant from a revoke.
     */
    data class RoomAdminUnset(
        @c_2("recieve_user_id")
        val recieveUserId: String = ""
    ) : RoomEvent()

    /**
     * An Int, not a Boolean. A missing field also yields 0, so an explicit 0 looks the same as an
     * absent one.
     */
    data class RoomAllMute(
        @c_2("is_all_ban_speak")
        val isAllBanSpeak: Int = 0
    ) : RoomEvent()

    /**
     * 火箭进度更新事件
     */
    data class RocketProgressUpdate(
        @c_2("level_id")
        val levelId: String = "",

        @c_2("campaign_id")
        val campaignId: String = "",

        @c_2("rocket_type")
        val rocketType: String = "",

        @c_2("rocket_standby_url")
        val rocketStandbyUrl: String = "",

        @c_2("rocket_url")
        val rocketUrl: String = "",

        @c_2("min_rocket_url")
        val minRocketUrl: String = "",

        @c_2("progress")
        val progress: Int = 0,

        @c_2("reward_users")
        val rewardUsers: Map<String, RocketUser> = emptyMap(),

        @c_2("type")
        val type: Int = 0
    ) : RoomEvent()

    /**
     * 火箭奖励信息
     */
    data class RocketRewardInfo(
        @c_2("level_id")
        val levelId: String = "",

        @c_2("campaign_id")
        val campaignId: String = "",

        @c_2("rocket_type")
        val rocketType: String = "",

        @c_2("rocket_standby_url")
        val rocketStandbyUrl: String = "",

        @c_2("rocket_url")
        val rocketUrl: String = "",

        @c_2("min_rocket_url")
        val minRocketUrl: String = "",

        @c_2("current_level")
        val currentLevel: String = "",

        @c_2("round_id")
        val roundId: String = ""
    )

    /**
     * 火箭用户信息 (用于 RocketProgressUpdate 的 reward_users)
     */
    data class RocketUser(
        @c_2("user_id")
        val userId: String = "",

        @c_2("energy")
        val energy: Int = 0,

        @c_2("rank")
        val rank: Int = 0,

        @c_2("index")
        val index: Int = 0,

        @c_2("nickname")
        val nickname: String = "",

        @c_2("headimgurl")
        val avatarUrl: String = ""
    )

}
