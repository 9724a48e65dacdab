/*
 * Gson-mapped member-center reply: a total count plus a list of GuildMemberData rows.
 */
package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName

data class GuildMemberCenterResponse(
    @SerializedName("total")
    val total: Int,
    @SerializedName("list")
    val list: List<GuildMemberData>
)
