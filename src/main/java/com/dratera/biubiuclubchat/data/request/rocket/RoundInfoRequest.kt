package com.dratera.biubiuclubchat.data.request.rocket

import com.google.gson.annotations.SerializedName as c_2

/**
 * All four ids are strings, each sent under its own camelCase key.
 */
data class RoundInfoRequest(
    @field:c_2("roomId")
    val roomId: String,
    @field:c_2("campaignId")
    val campaignId: String,
    @field:c_2("levelId")
    val levelId: String,
    @field:c_2("roundId")
    val roundId: String
)
