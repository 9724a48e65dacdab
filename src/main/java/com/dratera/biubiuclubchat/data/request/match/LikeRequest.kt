/*
 * Carries the id of the user to like, under target_user_id.
 */
package com.dratera.biubiuclubchat.data.request.match

import com.google.gson.annotations.SerializedName as JsonField

data class LikeRequest(
    @JsonField("target_user_id")
    val targetUserId: String
)
