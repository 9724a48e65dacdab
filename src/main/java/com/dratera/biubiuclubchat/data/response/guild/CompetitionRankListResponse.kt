/*
 * One page of competition rankings, where total, page and page_size describe the paging and list
 * holds the rows in the order of the JSON array.
 */
package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName

data class CompetitionRankListResponse(
    @SerializedName("total") val total: Int = 0,
    @SerializedName("page") val page: Int = 0,
    @SerializedName("page_size") val pageSize: Int = 0,
    @SerializedName("list") val list: List<CompetitionRankListItem> = emptyList()
)
