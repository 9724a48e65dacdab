package com.dratera.biubiuclubchat.data.request.rocket

import com.google.gson.annotations.SerializedName as c_2

/**
 * Body carries only the room id, sent under the key roomId.
 */
data class RewardConfigRequest(
    @field:c_2("roomId")
    val roomId: String
)
