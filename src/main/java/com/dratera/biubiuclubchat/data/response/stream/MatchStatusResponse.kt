package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName as c_2

/**
 * expireSecond counts seconds; isInvite and isInitiator are Int flags defaulting to 0.
 */
data class MatchStatusResponse(
    @c_2("invite_id")
    val inviteId: String = "",
    @c_2("match_type")
    val matchType: Int = 0,       // 匹配类型
    @c_2("expire_second")
    val expireSecond: Int = 0,   // 单位秒
    @c_2("is_invite")
    val isInvite: Int = 0,
    @c_2("is_initiator")
    val isInitiator: Int = 0,
)
