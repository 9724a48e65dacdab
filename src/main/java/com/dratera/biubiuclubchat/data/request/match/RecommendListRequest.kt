/*
 * Carries a recommendation list query: a page starting at one and an optional filter map of any
 * values.
 */
package com.dratera.biubiuclubchat.data.request.match

import com.google.gson.annotations.SerializedName as JsonField

data class RecommendListRequest(
    @JsonField("page")
    val page: Int = 1,
    @JsonField("filter")
    val filter: Map<String,Any>? = null
)
