/*
 * Body for an application to the guild identified by guildId.
 */
package com.dratera.biubiuclubchat.data.request.guild

import com.google.gson.annotations.SerializedName

data class GuildApplyRequest(
    /** 公会ID */
    @SerializedName("guild_id")
    val guildId: String
)
