/*
 * Gson body naming a guild by its required guild_id string.
 */
package com.dratera.biubiuclubchat.data.request.guild

import com.google.gson.annotations.SerializedName as JsonField

data class GuildOnlineRoomsRequest(
    @field:JsonField("guild_id") val guildId: String
)
