/*
 * Holds one guild level image string, read by Gson from guild_level_img.
 */
package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName

data class GuildDistLevelInfo(
    @SerializedName("guild_level_img")
    val guildLevelImg: String
)
