/*
 * Immutable snapshot of a pending guild invite confirmation, pairing message identifiers with the
 * inviter's response; submitting defaults to false.
 */
package app.privatechat

import com.dratera.biubiuclubchat.data.response.guild.GuildInviteConfirmResponse

data class GuildInviteConfirmation(
    val msgId: String,
    val applyId: String,
    val msgSeq: String,
    val isDist: Boolean,
    val message: String,
    val inviter: GuildInviteConfirmResponse,
    val profileUserId: String,
    val submitting: Boolean = false
)
