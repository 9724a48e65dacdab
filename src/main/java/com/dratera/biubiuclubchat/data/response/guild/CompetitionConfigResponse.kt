package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName as c_2

/**
 * Pool bounds default to 0 and every list or nested map defaults to empty.
 */
data class CompetitionConfigResponse(
    @c_2("duration_options") val durationOptions: List<Int> = emptyList(),
    @c_2("reward_count_options") val rewardCountOptions: List<Int> = emptyList(),
    @c_2("prize_pool_min") val prizePoolMin: Long = 0L,
    @c_2("prize_pool_max") val prizePoolMax: Long = 0L,
    @c_2("prize_distribution") val prizeDistribution: Map<String, Map<String, Int>> = emptyMap(),
)
