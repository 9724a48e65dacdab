/*
 * Asks for lucky animation data with an optional reward type.
 */
package com.dratera.biubiuclubchat.data.request.gift

import com.google.gson.annotations.SerializedName

data class LuckyAnimationRequest(
    @SerializedName("reward_type")
    val rewardType: Int? = null
)
