/*
 * Describes one pending PK invite, its expiry on the elapsed-realtime clock, and any action
 * currently being decided.
 */
package com.dratera.biubiuclubchat.viewmodel.room

/** 待处理的 PK 邀请 */
data class PkInviteRequestState(
    val inviteId: String,
    val fromNickname: String,
    val fromAvatar: String,
    val fromRoomNumId: String,
    val pkTag: String,
    val expireAtElapsedRealtime: Long,
    val deciding: InviteAction? = null
) {
    val hasDeciding: Boolean get() = deciding != null
}
