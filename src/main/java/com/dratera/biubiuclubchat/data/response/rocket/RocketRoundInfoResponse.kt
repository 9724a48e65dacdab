/*
 * Pairs optional round progress with the rewarded users keyed by string; a missing reward_users
 * key gives an empty map.
 */
package com.dratera.biubiuclubchat.data.response.rocket

import com.dratera.biubiuclubchat.data.model.RoomEvent
import com.google.gson.annotations.SerializedName

data class RocketRoundInfoResponse(
    @SerializedName("round_info")
    val roundInfo: RocketRoundInfo? = null,
    @SerializedName("reward_users")
    val rewardUsers: Map<String, RoomEvent.RocketUser> = emptyMap()
)
