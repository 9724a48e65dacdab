package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName as c_2

/**
 * Paging fields default to 0 and list to empty when absent.
 */
data class CompetitionHistoryResponse(
    @c_2("total") val total: Int = 0,
    @c_2("page") val page: Int = 0,
    @c_2("page_size") val pageSize: Int = 0,
    @c_2("list") val list: List<CompetitionHistoryItem> = emptyList()
)
