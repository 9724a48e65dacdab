package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName as c_2

/**
 * Without arguments, total is 0 and list is empty.
 */
data class QuickCommentListResponse(
    @c_2("total")
    val total: Int = 0,
    @c_2("list")
    val list: List<QuickCommentItem> = emptyList()
)
