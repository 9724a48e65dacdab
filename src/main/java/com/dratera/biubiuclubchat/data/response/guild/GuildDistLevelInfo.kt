package com.dratera.biubiuclubchat.data.response.guild

import Oa.c_2

/**
 * Carries only the guild level image, declared non-null with no default.
 */
data class GuildDistLevelInfo(
    @c_2("guild_level_img")
    val guildLevelImg: String
)
