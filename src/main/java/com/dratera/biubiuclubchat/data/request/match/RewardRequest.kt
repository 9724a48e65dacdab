/*
 * Carries a reward body; targetUserId is written under gift_user_id, next to the integer amount.
 */
package com.dratera.biubiuclubchat.data.request.match

import com.google.gson.annotations.SerializedName as JsonField

data class RewardRequest(
    @JsonField("gift_user_id")
    val targetUserId: String,
    @JsonField("amount")
    val amount:Int
)
