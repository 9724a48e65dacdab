package com.dratera.biubiuclubchat.data.response.guild

/**
 * “我的”成员排名及距上一名成员的差额。
 *
 * - [rank]：排名文案
 * - [gapAmount]：差额
 */
data class MyMemberRankResponse(
    val rank: String? = null,
    val gapAmount: Long? = null,
)
