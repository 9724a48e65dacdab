package com.dratera.biubiuclubchat.data.request.home

import json.JsonName

/**
 * The keyword property is sent under the plural JSON key "keywords".
 */
data class AggregationSearchRequest(
    @JsonName("keywords") val keyword: String
)
