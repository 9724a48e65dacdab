/*
 * Holds the server's limits for setting up a competition: allowed durations, allowed reward
 * counts, a prize pool range and prize splits.
 */
package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName

/**
 * Both levels of prizeDistribution use string keys because JSON object keys are strings, and
 * absent keys leave empty defaults.
 */
data class CompetitionConfigResponse(
    @SerializedName("duration_options") val durationOptions: List<Int> = emptyList(),
    @SerializedName("reward_count_options") val rewardCountOptions: List<Int> = emptyList(),
    @SerializedName("prize_pool_min") val prizePoolMin: Long = 0L,
    @SerializedName("prize_pool_max") val prizePoolMax: Long = 0L,
    @SerializedName("prize_distribution") val prizeDistribution: Map<String, Map<String, Int>> = emptyMap(),
)
