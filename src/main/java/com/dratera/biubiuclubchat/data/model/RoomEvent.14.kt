package com.dratera.biubiuclubchat.data.model

import Oa.c_2
import com.dratera.biubiuclubchat.data.enum_.RedPacketRainStatus

/**
 * Sealed, so a `when` over RoomEvent is exhaustive. Only the nested types that extend RoomEvent()
 * are events; the user-info and award classes are payload shapes only. Most fields default to "",
 * 0 or empty collections, so those can be omitted. RejectInviteUpMic has no defaults, so both
 * invitee and inviter must always be supplied.
 */
sealed class RoomEvent {
    
    /**
     * 红包用户信息
     */
    data class RedEnvelopeUserInfo(
        @c_2("id") val id: String = "",
        @c_2("nickname") val nickname: String = "",
        @c_2("userCode") val userCode: String = "",
        @c_2("headimgurl") val avatarUrl: String = ""
    )
    
    /**
     * 红包奖励信息
     */
    data class RedPacketAward(
        @c_2("user_id") val userId: String = "",
        @c_2("exp") val exp: Int = 0,
        @c_2("created_at") val createdAt: Long = 0
    )
    
    /**
     * 红包雨广播
     */
    data class RedPacketRainBroadcast(
        @c_2("id") val id: String = "",
        @c_2("status") val status: Int = RedPacketRainStatus.NOT_STARTED.value,
        @c_2("countdown") val countdown: Int = 0,
        @c_2("rule_content") val ruleContent: String = "",
        @c_2("my_awards") val myAwards: List<RedPacketAward> = emptyList()
    ) : RoomEvent() {
        // Unknown status values fall back to NOT_STARTED
        val statusEnum: RedPacketRainStatus
            get() = RedPacketRainStatus.fromValue(status) ?: RedPacketRainStatus.NOT_STARTED
    }
    
    /**
     * 红包用户基本信息
     */
    data class RedPacketUserInfo(
        @c_2("id") val id: String = "",
        @c_2("user_code") val userCode: String = "",
        @c_2("headimgurl") val avatarUrl: String = "",
        @c_2("nickname") val nickname: String = ""
    )
    
    /**
     * 拒绝上麦邀请事件
     */
    data class RejectInviteUpMic(
        @c_2("invitee") val invitee: RoomEvent.SimpleUserInfo,
        @c_2("inviter") val inviter: RoomEvent.SimpleUserInfo
    ) : RoomEvent()
    
    /**
     * 火箭发射事件
     */
    data class RocketLaunch(
        @c_2("reward_info") val rewardInfo: RoomEvent.RocketRewardInfo = RoomEvent.RocketRewardInfo(),
        @c_2("reward_users") val rewardUsers: Map<String, RoomEvent.RocketUser> = emptyMap()
    ) : RoomEvent()
    
}
