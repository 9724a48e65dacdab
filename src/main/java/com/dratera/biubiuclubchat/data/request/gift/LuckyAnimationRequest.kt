package com.dratera.biubiuclubchat.data.request.gift

import Oa.c_2

/**
 * rewardType defaults to null, so the no-argument constructor is usable.
 */
data class LuckyAnimationRequest(
    @c_2("reward_type")
    val rewardType: Int? = null
)
