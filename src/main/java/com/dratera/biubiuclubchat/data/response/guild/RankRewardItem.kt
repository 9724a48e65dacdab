/*
 * Gson row pairing a rank label and rank number with its reward amount, kept as text and
 * defaulting to "0".
 */
package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName

data class RankRewardItem(
    @SerializedName("rank_label") val rankLabel: String = "",

    // 排名数字
    @SerializedName("rank") val rank: Int = 0,

    // 奖励金额
    @SerializedName("amount") val amount: String = "0",
)
