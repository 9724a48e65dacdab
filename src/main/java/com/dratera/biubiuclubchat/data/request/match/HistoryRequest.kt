/*
 * Carries a history query: a required type and a page that defaults to one.
 */
package com.dratera.biubiuclubchat.data.request.match

import com.google.gson.annotations.SerializedName as JsonField

data class HistoryRequest(
    @JsonField("type")
    val type: Int,
    @JsonField("page")
    val page: Int = 1,
)
