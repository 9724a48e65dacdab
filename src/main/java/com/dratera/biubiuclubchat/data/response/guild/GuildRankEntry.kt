/*
 * Describes one guild in a guild ranking: its code, name, level image, region, master and member
 * count, plus an apply status. Missing JSON keys fall back to the declared defaults.
 */
package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName as JsonKey

import com.dratera.biubiuclubchat.data.enum_.GuildApplyStatus
import com.dratera.biubiuclubchat.data.model.RegionConfig

/**
 * guildRank is kept as a string while memberCount is an Int. applyStatus holds the raw number and
 * is turned into an enum only through applyStatusEnum.
 */
data class GuildRankEntry(
    @JsonKey("guild_id") val guildId: String = "",
    @JsonKey("guild_rank") val guildRank: String = "",
    @JsonKey("guild_level_img") val guildLevelImg: String = "",
    @JsonKey("face_url") val faceUrl: String = "",
    @JsonKey("guild_code") val guildCode: String = "",
    @JsonKey("guild_name") val guildName: String = "",
    @JsonKey("guild_member_num") val memberCount: Int = 0,
    @JsonKey("country_info") val region: RegionConfig = RegionConfig(),
    @JsonKey("master_user_info") val master: GuildMasterInfo = GuildMasterInfo(),
    @JsonKey("apply_status") val applyStatus: Int = 0
) {
    /**
     * Maps applyStatus through GuildApplyStatus.fromValue on every read, without caching. How an
     * unlisted number is handled is decided inside fromValue.
     */
    val applyStatusEnum: GuildApplyStatus
        get() = GuildApplyStatus.fromValue(applyStatus)

    // Falls back to an identity-based key when the guild id is blank.
    val listItemKey: String
        get() = guildId.takeIf(String::isNotBlank) ?: "guild_rank_${System.identityHashCode(this)}"
}
