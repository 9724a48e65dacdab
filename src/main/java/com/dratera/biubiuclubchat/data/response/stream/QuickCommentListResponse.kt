/*
 * Carries a total and a list of quick comment items from Gson; missing fields keep the defaults 0
 * and empty.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

data class QuickCommentListResponse(
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName("list")
    val list: List<QuickCommentItem> = emptyList()
)
