package com.dratera.biubiuclubchat.data.response.guild

import Oa.c_2

/**
 * total stays the server's String; nothing compares it with list size.
 */
data class GuildDistAgentListResponse(
    @c_2("total")
    val total: String,
    @c_2("list")
    val list: List<GuildDistAgentItem>
)
