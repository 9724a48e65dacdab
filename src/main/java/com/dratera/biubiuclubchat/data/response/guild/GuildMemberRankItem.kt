/*
 * Holds one member's row in a guild ranking, parsed from JSON keys such as user_id and
 * coin_amount. Each field has a default, so a missing key leaves an empty string, zero, "0" or a
 * default config object instead of null.
 */
package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName as JsonKey

import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.model.UserLevelConfig

/**
 * coinAmount and pointAmount stay strings, so callers parse or format them. When userId is blank,
 * listItemKey comes from identityHashCode and differs per instance, so two equal copies or a
 * re-fetched row get different keys.
 */
data class GuildMemberRankItem(
    @JsonKey("user_id") val userId: String = "",
    @JsonKey("user_code") val userCode: String = "",
    @JsonKey("nickname") val nickname: String = "",
    @JsonKey("headimgurl") val avatarUrl: String = "",
    @JsonKey("sex") val gender: Int = 0,
    @JsonKey("rank") val rank: String = "",
    @JsonKey("coin_amount") val coinAmount: String = "0",
    @JsonKey("point_amount") val pointAmount: String = "0",
    @JsonKey("vip_img") val wealthLevel: UserLevelConfig = UserLevelConfig(),
    @JsonKey("charm_img") val charmLevel: UserLevelConfig = UserLevelConfig(),
    @JsonKey("country_info") val regionInfo: RegionConfig = RegionConfig()
) {
    // Falls back to an identity-based key when the user id is blank.
    val listItemKey: String
        get() = userId.takeIf(String::isNotBlank) ?: "guild_member_rank_${System.identityHashCode(this)}"
}
