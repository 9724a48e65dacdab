/*
 * Gson model of a match invite's status, whose expiry is a duration in seconds; isInvite and
 * isInitiator are integers rather than booleans, and both default to zero.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

data class MatchStatusResponse(
    @SerializedName("invite_id")
    val inviteId: String = "",
    @SerializedName("match_type")
    val matchType: Int = 0,       // 匹配类型
    @SerializedName("expire_second")
    val expireSecond: Int = 0,   // 单位秒
    @SerializedName("is_invite")
    val isInvite: Int = 0,
    @SerializedName("is_initiator")
    val isInitiator: Int = 0,
)
