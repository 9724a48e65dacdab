/*
 * Read-only snapshot of a room's header: identity, follow flag, top contributors, rank and hot
 * text, counts and jump target; only avatarUrl and videoRankEntry may be null.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.data.model.JumpModel

data class HeaderState(
    val roomId: String,
    val roomUserId: String,
    val avatarUrl: String?,
    val roomName: String,
    val roomCode: String,
    val followed: Boolean,
    val topContributors: List<com.dratera.biubiuclubchat.data.model.RoomEvent.TopThreeUser>,
    val rank: String,
    val redPacketRemainCount: Int,
    val hot: String,
    val likeCount: Int,
    val videoRankEntry: JumpModel?,
)
