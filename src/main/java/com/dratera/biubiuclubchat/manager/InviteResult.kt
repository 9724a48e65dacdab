/*
 * Models the three possible outcomes of an invite, each carrying the invitee's nickname.
 */
package com.dratera.biubiuclubchat.manager

/**
 * 邀请结果
 */
sealed class InviteResult {
    data class Accepted(val nickname: String) : InviteResult()
    data class Rejected(val nickname: String) : InviteResult()
    data class Timeout(val nickname: String) : InviteResult()
}
