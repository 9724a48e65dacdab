/*
 * Wraps the blacklist entries with their total count and the room's maximum number of banned
 * users, each defaulting to empty or 0.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

data class RoomBlacklistResponse(
    @SerializedName("list")
    val list: List<RoomBlacklistItem> = emptyList(),
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName("room_ban_user_max_limit")
    val roomBanUserMaxLimit: Int = 0
)
