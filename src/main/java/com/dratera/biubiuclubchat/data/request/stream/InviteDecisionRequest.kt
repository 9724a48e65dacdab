/*
 * Gson request body holding one required string under invite_id.
 */
package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as JsonKey

data class InviteDecisionRequest(
    @field:JsonKey("invite_id") val inviteId: String
)
