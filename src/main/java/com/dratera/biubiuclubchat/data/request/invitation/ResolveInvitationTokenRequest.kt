package com.dratera.biubiuclubchat.data.request.invitation

import json.JsonName

/**
 * Request to resolve an invitation token; the token has no default.
 */
data class ResolveInvitationTokenRequest(
    @JsonName("token")
    val token: String
)
