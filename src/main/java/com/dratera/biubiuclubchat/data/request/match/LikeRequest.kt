package com.dratera.biubiuclubchat.data.request.match

import json.JsonField

/**
 * Shares the target_user_id key with UnlikeRequest; keep both names matching.
 */
data class LikeRequest(
    @JsonField("target_user_id")
    val targetUserId: String
)
