/*
 * Pairs the competition details with the caller's own standing, and either part may be null.
 */
package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName

data class CompetitionRankResponse(
    @SerializedName("competition") val competition: CompetitionInfo? = null,
    @SerializedName("my_rank") val myRank: CompetitionMyRank? = null
)
