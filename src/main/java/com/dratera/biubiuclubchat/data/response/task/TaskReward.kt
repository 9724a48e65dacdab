/*
 * Gson model of one task reward: its amount kept as text, an icon and a numeric type.
 */
package com.dratera.biubiuclubchat.data.response.task

import com.google.gson.annotations.SerializedName

data class TaskReward(
    @SerializedName("num")
    val count: String,

    @SerializedName("img")
    val icon: String,

    @SerializedName("reward_type")
    val type: Int
)
