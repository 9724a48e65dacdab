/*
 * Gson model of a guild as the API sends it, mapping snake_case keys to properties. Each field has
 * a default, so a missing key gives an empty string or an empty RegionConfig. Member count and
 * rank are kept as strings.
 */
package com.dratera.biubiuclubchat.data.model

import com.google.gson.annotations.SerializedName

data class GuildInfo(
    @SerializedName("id") val guildId: String = "",
    @SerializedName("guild_code") val guildCode: String = "",
    @SerializedName("guild_name") val guildName: String = "",
    @SerializedName("introduction") val introduction: String = "",
    @SerializedName("notification") val notification: String = "",
    @SerializedName("guild_member_num") val guildMemberNum: String = "",
    @SerializedName("guild_rank") val guildRank: String = "",
    @SerializedName("country_info") val regionInfo: RegionConfig = RegionConfig(),
    @SerializedName("face_url") val faceUrl: String = "",
    @SerializedName("guild_level_img") val guildLevelImg: String = "",
)
