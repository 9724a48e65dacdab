package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as JsonField

/**
 * 对局轮确认
 */
data class MatchRoundConfirmRequest(
    @JsonField("invite_id")
    val inviteId: String
)
