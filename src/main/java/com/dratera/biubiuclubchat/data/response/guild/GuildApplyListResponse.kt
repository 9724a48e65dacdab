package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName as c_2

/**
 * applyingCount is taken as sent, never computed from list size.
 */
data class GuildApplyListResponse(
    @c_2("list")
    val list: List<GuildApplyItem>,
    @c_2("applying_count")
    val applyingCount: Int
)
