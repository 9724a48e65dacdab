package com.dratera.biubiuclubchat.data.request.match

import json.JsonField

/**
 * Filter values are typed Any, so each must suit the JSON library.
 */
data class RecommendListRequest(
    @JsonField("page")
    val page: Int = 1,
    @JsonField("filter")
    val filter: Map<String,Any>? = null
)
