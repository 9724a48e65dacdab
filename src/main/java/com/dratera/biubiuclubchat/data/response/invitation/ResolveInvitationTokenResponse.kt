package com.dratera.biubiuclubchat.data.response.invitation

import com.google.gson.annotations.SerializedName as c_2

import androidx.compose.runtime.internal.StabilityInferred

import com.dratera.biubiuclubchat.data.model.JumpModel

/**
 * Both fields default to null, so callers must handle either being absent.
 */
@StabilityInferred(parameters = 0)
data class ResolveInvitationTokenResponse(
    @c_2("jump_data")
    val jumpData: JumpModel? = null,
    @c_2("invite_code")
    val inviteCode: String? = null
)
