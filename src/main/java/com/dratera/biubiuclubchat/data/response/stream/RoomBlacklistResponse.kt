package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName as c_2

/**
 * total, roomBanUserMaxLimit and list default to 0, 0 and empty.
 */
data class RoomBlacklistResponse(
    @c_2("list")
    val list: List<RoomBlacklistItem> = emptyList(),
    @c_2("total")
    val total: Int = 0,
    @c_2("room_ban_user_max_limit")
    val roomBanUserMaxLimit: Int = 0
)
