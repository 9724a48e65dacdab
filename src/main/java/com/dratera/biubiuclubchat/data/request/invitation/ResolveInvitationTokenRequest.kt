/*
 * Gson body that wraps one nullable token string under the JSON key token.
 */
package com.dratera.biubiuclubchat.data.request.invitation

import com.google.gson.annotations.SerializedName as JsonName

data class ResolveInvitationTokenRequest(
    @JsonName("token")
    val token: String?
)
