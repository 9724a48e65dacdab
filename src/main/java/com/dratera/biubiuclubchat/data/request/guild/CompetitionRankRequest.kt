/*
 * Body for a competition rank query, where competitionId may be left null.
 */
package com.dratera.biubiuclubchat.data.request.guild

import com.google.gson.annotations.SerializedName

data class CompetitionRankRequest(
    @SerializedName("competition_id")
    val competitionId: Int? = null
)
