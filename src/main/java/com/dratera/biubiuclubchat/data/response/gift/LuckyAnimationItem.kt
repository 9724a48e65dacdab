/*
 * Holds one lucky animation's reward type, min and max points, file URL and an Int enabled flag.
 */
package com.dratera.biubiuclubchat.data.response.gift

import com.google.gson.annotations.SerializedName

/**
 * With no defaults, absent keys can leave these non-null fields null or zero.
 */
data class LuckyAnimationItem(
    @SerializedName("reward_type") val rewardType: Int,
    @SerializedName("min_point") val minPoint: Long,
    @SerializedName("max_point") val maxPoint: Long,
    @SerializedName("file_url") val fileUrl: String,
    @SerializedName("enabled") val enabled: Int
)
