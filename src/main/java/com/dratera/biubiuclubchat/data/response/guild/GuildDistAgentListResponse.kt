/*
 * Carries the agent rows plus a total count that arrives as a string.
 */
package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName

data class GuildDistAgentListResponse(
    @SerializedName("total")
    val total: String,
    @SerializedName("list")
    val list: List<GuildDistAgentItem>
)
