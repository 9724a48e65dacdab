/*
 * Pairs a score with user_info kept as a raw JsonElement, which readers must parse themselves.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement

data class PkContributor(
    @SerializedName("user_info") val userInfo: JsonElement? = null,
    @SerializedName("score") val score: Long = 0,
)
