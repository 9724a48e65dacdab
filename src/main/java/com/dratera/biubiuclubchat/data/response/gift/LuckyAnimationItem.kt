package com.dratera.biubiuclubchat.data.response.gift

import com.google.gson.annotations.SerializedName as c_2

/**
 * No field has a default, so every value must be supplied.
 */
data class LuckyAnimationItem(
    @c_2("reward_type") val rewardType: Int,
    @c_2("min_point") val minPoint: Long,
    @c_2("max_point") val maxPoint: Long,
    @c_2("file_url") val fileUrl: String,
    @c_2("enabled") val enabled: Int
)
