package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName as c_2

/**
 * Single item in guild distribution agent list.
 */
data class GuildDistAgentItem(
    @c_2("user_info")
    val userInfo: GuildDistUserInfo,
    @c_2("leader_level_info")
    val leaderLevelInfo: GuildDistLevelInfo?,
    @c_2("real_commission_rate")
    val commissionRate: String,
    @c_2("bill_amount")
    val amount: String,
    @c_2("commission")
    val commission: String,
    @c_2("bind_time")
    val joinTime: String
) {
    // Falls back to an identity-based key when the user id is blank.
    val listItemKey: String
        get() = userInfo.userId.ifBlank { "guild_dist_${System.identityHashCode(this)}" }
}
