/*
 * Wraps a room ID for Gson serialization under the JSON key roomId.
 */
package com.dratera.biubiuclubchat.data.request.rocket

import com.google.gson.annotations.SerializedName

data class RewardConfigRequest(
    @field:SerializedName("roomId")
    val roomId: String
)
