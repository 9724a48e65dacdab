/*
 * Wraps one ranking page: the current user's entry plus the ranked list.
 */
package com.dratera.biubiuclubchat.data.response.rank

import com.google.gson.annotations.SerializedName

/**
 * The list defaults to empty when absent.
 */
data class RankingResponse(
    @SerializedName("user") val currentUser: RankUserInfo? = null,
    @SerializedName("list") val list: List<RankUserInfo> = emptyList()
)
