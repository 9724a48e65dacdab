/*
 * Body for paging one competition's rank list: competitionId is required, page defaults to 1 and
 * pageSize to 20.
 */
package com.dratera.biubiuclubchat.data.request.guild

import com.google.gson.annotations.SerializedName

data class CompetitionRankListRequest(
    @SerializedName("competition_id")
    val competitionId: Int,
    @SerializedName("page")
    val page: Int = 1,
    @SerializedName("page_size")
    val pageSize: Int = 20
)
