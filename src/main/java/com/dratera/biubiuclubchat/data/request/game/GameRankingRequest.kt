/*
 * Queries a game ranking by type, tm and channel.
 */
package com.dratera.biubiuclubchat.data.request.game

import com.google.gson.annotations.SerializedName

/**
 * limit defaults to 3.
 */
data class GameRankingRequest(
    @SerializedName("type")
    val type: Int,
    @SerializedName("tm")
    val tm: String,
    @SerializedName("limit")
    val limit: Int = 3,
    @SerializedName("channel")
    val channel: String
)
