package com.dratera.biubiuclubchat.data.request.gift

import com.google.gson.annotations.SerializedName as c_2

/**
 * rewardType defaults to null, so the no-argument constructor is usable.
 */
data class LuckyAnimationRequest(
    @c_2("reward_type")
    val rewardType: Int? = null
)
