/*
 * Result of resolving an activity token: an optional jump target and invite code, each null when
 * absent.
 */
package com.dratera.biubiuclubchat.data.response.activity

import com.dratera.biubiuclubchat.data.model.JumpModel
import com.google.gson.annotations.SerializedName

data class ResolveActivityTokenResponse(
    @SerializedName("jump_data") val jumpData: JumpModel? = null,
    @SerializedName("invite_code") val inviteCode: String? = null
)
