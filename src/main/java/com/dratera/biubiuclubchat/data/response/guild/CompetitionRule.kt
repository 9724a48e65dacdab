/*
 * One rule entry for a competition, linking rank and percent values to a reward amount.
 */
package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName

data class CompetitionRule(
    @SerializedName("rank") val rank: Int = 0,
    @SerializedName("percent") val percent: Int = 0,
    @SerializedName("reward") val reward: Int = 0
)
