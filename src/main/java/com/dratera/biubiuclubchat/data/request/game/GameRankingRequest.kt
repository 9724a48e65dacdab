package com.dratera.biubiuclubchat.data.request.game

import com.google.gson.annotations.SerializedName as c_2

/**
 * limit defaults to 3; type, tm and channel must always be supplied.
 */
data class GameRankingRequest(
    @c_2("type")
    val type: Int,
    @c_2("tm")
    val tm: String,
    @c_2("limit")
    val limit: Int = 3,
    @c_2("channel")
    val channel: String
)
