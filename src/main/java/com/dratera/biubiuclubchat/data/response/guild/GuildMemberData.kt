/*
 * Gson-mapped row of the member-center list, holding guild and room ids, the numeric role, profile
 * fields, and room amount, up-time and last-live values kept as raw strings. listItemKey serves as
 * a rendering key, and its fallback uses a prefix different from GuildMember's, so the two types'
 * fallback keys start with distinct text.
 */
package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName

data class GuildMemberData(
    @SerializedName("id")
    val id: String,
    @SerializedName("guild_id")
    val guildId: String,
    @SerializedName("room_id")
    val roomId: String,
    @SerializedName("join_at")
    val joinAt: String,
    @SerializedName("guild_role")
    val guildRole: Int,
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("user_code")
    val userCode: String,
    @SerializedName("nickname")
    val nickname: String,
    @SerializedName("headimgurl")
    val avatarUrl: String,
    @SerializedName("sex")
    val gender: Int,
    @SerializedName("room_total_amount")
    val roomTotalAmount: String,
    @SerializedName("room_total_up_time")
    val roomTotalUpTime: String,
    @SerializedName("last_live_at")
    val lastLiveAt: String,
    @SerializedName("is_online")
    val isOnline: Int
) {
    /**
     * 列表渲染用的 key。
     * 当 user_id 为空白时，改用实例的 identityHashCode 兜底。
     */
    val listItemKey: String
        get() = userId.ifBlank { "guild_member_data_${System.identityHashCode(this)}" }
}
