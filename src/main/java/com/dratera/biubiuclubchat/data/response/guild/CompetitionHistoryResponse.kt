/*
 * Wraps one page of competition history: the paging counts plus a CompetitionHistoryItem list that
 * is empty when the key is missing.
 */
package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName

data class CompetitionHistoryResponse(
    @SerializedName("total") val total: Int = 0,
    @SerializedName("page") val page: Int = 0,
    @SerializedName("page_size") val pageSize: Int = 0,
    @SerializedName("list") val list: List<CompetitionHistoryItem> = emptyList()
)
