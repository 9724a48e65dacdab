/*
 * Outcome of confirming an invite: either accepted outright, or needing a further step that
 * carries a message and the confirm response.
 */
package com.dratera.biubiuclubchat.repository

import com.dratera.biubiuclubchat.data.response.guild.GuildInviteConfirmResponse

sealed interface InviteConfirmResult {
    data object Accepted : InviteConfirmResult
    data class NeedConfirmation(
        val message: String,
        val inviter: GuildInviteConfirmResponse
    ) : InviteConfirmResult
}
