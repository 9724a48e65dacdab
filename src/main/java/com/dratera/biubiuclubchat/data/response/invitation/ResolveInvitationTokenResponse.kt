/*
 * Holds the result of resolving an invitation token: an optional jump target and an optional
 * invite code, each null when the response omits it.
 */
package com.dratera.biubiuclubchat.data.response.invitation

import com.google.gson.annotations.SerializedName

import androidx.compose.runtime.internal.StabilityInferred

import com.dratera.biubiuclubchat.data.model.JumpModel

@StabilityInferred(parameters = 0)
data class ResolveInvitationTokenResponse(
    @SerializedName("jump_data")
    val jumpData: JumpModel? = null,
    @SerializedName("invite_code")
    val inviteCode: String? = null
)
