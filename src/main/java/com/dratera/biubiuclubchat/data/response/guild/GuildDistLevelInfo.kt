package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName as c_2

/**
 * Carries only the guild level image, declared non-null with no default.
 */
data class GuildDistLevelInfo(
    @c_2("guild_level_img")
    val guildLevelImg: String
)
