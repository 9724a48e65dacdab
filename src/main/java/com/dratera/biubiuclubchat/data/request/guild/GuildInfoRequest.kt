/*
 * Body identifying, by guildId, the guild whose info is requested.
 */
package com.dratera.biubiuclubchat.data.request.guild

import com.google.gson.annotations.SerializedName

data class GuildInfoRequest(
    @SerializedName("guild_id")
    val guildId: String
)
