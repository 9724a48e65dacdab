/*
 * Gson sends both fields as prize_pool and reward_count, and neither one can be null.
 */
package com.dratera.biubiuclubchat.data.request.guild

import com.google.gson.annotations.SerializedName as JsonName

data class PrizePreviewRequest(
    @JsonName("prize_pool") val prizePool: Long,
    @JsonName("reward_count") val rewardCount: Int
)
