package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName as c_2

/**
 * total stays the server's String; nothing compares it with list size.
 */
data class GuildDistAgentListResponse(
    @c_2("total")
    val total: String,
    @c_2("list")
    val list: List<GuildDistAgentItem>
)
