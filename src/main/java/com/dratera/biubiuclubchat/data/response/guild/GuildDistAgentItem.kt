package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName

/**
 * Single item in guild distribution agent list.
 */
data class GuildDistAgentItem(
    @SerializedName("user_info")
    val userInfo: GuildDistUserInfo,
    @SerializedName("leader_level_info")
    val leaderLevelInfo: GuildDistLevelInfo?,
    @SerializedName("real_commission_rate")
    val commissionRate: String,
    @SerializedName("bill_amount")
    val amount: String,
    @SerializedName("commission")
    val commission: String,
    @SerializedName("bind_time")
    val joinTime: String
) {
    // Falls back to an identity-based key when the user id is blank.
    val listItemKey: String
        get() = userInfo.userId.ifBlank { "guild_dist_${System.identityHashCode(this)}" }
}
