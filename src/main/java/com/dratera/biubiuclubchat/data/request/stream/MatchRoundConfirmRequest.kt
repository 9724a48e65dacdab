package com.dratera.biubiuclubchat.data.request.stream

import json.JsonField

/**
 * 对局轮确认
 */
data class MatchRoundConfirmRequest(
    @JsonField("invite_id")
    val inviteId: String
)
