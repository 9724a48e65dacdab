/*
 * Paging body for a competition history query, with page defaulting to 1 and pageSize to 10.
 */
package com.dratera.biubiuclubchat.data.request.guild

import com.google.gson.annotations.SerializedName

data class CompetitionHistoryRequest(
    @SerializedName("page")
    val page: Int = 1,
    @SerializedName("page_size")
    val pageSize: Int = 10
)
