/*
 * Carries an invite ID and the target anchor's numeric ID from JSON.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

data class PkInviteTicket(
    @SerializedName("invite_id") val inviteId: String = "",
    @SerializedName("target_anchor_id") val targetAnchorId: Long = 0,
)
