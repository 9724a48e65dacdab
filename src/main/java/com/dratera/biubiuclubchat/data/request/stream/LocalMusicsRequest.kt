/*
 * Gson request body whose constructor defaults keywords to an empty string and page to 1.
 */
package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as JsonKey

data class LocalMusicsRequest(
    @field:JsonKey("keywords") val keywords: String = "",
    @field:JsonKey("page") val page: Int = 1
)
