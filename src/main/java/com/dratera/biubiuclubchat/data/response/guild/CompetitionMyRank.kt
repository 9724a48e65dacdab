/*
 * Holds the caller's own rank, exp and reward, read by Gson from the my_rank object.
 */
package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName

data class CompetitionMyRank(
    @SerializedName("rank") val rank: Int = 0,
    @SerializedName("exp") val exp: Int = 0,
    @SerializedName("reward") val reward: Int = 0
)
