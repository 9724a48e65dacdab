/*
 * Wraps the single reward_coin integer of a box-opening response.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

data class OpenBoxResponse(
    @SerializedName("reward_coin")
    val rewardCoin: Int
)
