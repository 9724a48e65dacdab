package com.dratera.biubiuclubchat.data.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field has an empty default, so it builds with no arguments; member count and rank are
 * strings.
 */
data class GuildInfo(
    @c_2("id") val guildId: String = "",
    @c_2("guild_code") val guildCode: String = "",
    @c_2("guild_name") val guildName: String = "",
    @c_2("introduction") val introduction: String = "",
    @c_2("notification") val notification: String = "",
    @c_2("guild_member_num") val guildMemberNum: String = "",
    @c_2("guild_rank") val guildRank: String = "",
    @c_2("country_info") val regionInfo: RegionConfig = RegionConfig(),
    @c_2("face_url") val faceUrl: String = "",
    @c_2("guild_level_img") val guildLevelImg: String = "",
)
