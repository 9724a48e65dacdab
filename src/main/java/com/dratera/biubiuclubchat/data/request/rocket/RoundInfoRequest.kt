/*
 * Identifies one round by its room, campaign, level and round IDs, all strings, which Gson writes
 * under the same camelCase JSON keys.
 */
package com.dratera.biubiuclubchat.data.request.rocket

import com.google.gson.annotations.SerializedName

data class RoundInfoRequest(
    @field:SerializedName("roomId")
    val roomId: String,
    @field:SerializedName("campaignId")
    val campaignId: String,
    @field:SerializedName("levelId")
    val levelId: String,
    @field:SerializedName("roundId")
    val roundId: String
)
