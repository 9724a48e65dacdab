/*
 * Gson serializes the keyword property under the plural JSON key keywords.
 */
package com.dratera.biubiuclubchat.data.request.home

import com.google.gson.annotations.SerializedName as JsonName

data class AggregationSearchRequest(
    @JsonName("keywords") val keyword: String?
)
