/*
 * Gson-mapped record of one guild member as the server sends it, with JSON keys bound to fields
 * through SerializedName. Two derived members read those fields: isLeader compares the numeric
 * guildRole with the guild-leader role value, and listItemKey gives a key for list rendering.
 */
package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName

import com.dratera.biubiuclubchat.data.enum_.UserRole
import com.dratera.biubiuclubchat.data.model.UserLevelConfig

data class GuildMember(
    @SerializedName("join_created_at")
    val joinCreatedAt: String,
    @SerializedName("guild_role")
    val guildRole: Int,
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("user_code")
    val userCode: String,
    @SerializedName("guild_name")
    val guildName: String,
    @SerializedName("guild_code")
    val guildCode: String,
    @SerializedName("is_online")
    val isOnline: Int,
    @SerializedName("nickname")
    val nickname: String,
    @SerializedName("headimgurl")
    val avatarUrl: String,
    @SerializedName("sex")
    val gender: Int,
    @SerializedName("vip_img")
    val level: UserLevelConfig,
    @SerializedName("apply_id")
    val applyId: String,
    @SerializedName("msg_seq")
    val msgSeq: Long,
    @SerializedName("can_convert_to_bd")
    val canConvertToBd: Int = 0
) {
    fun isLeader(): Boolean {
        return guildRole == UserRole.GUILD_LEADER.value
    }

    /**
     * If userId is blank, the key comes from this instance's identity hash, so it matches only for
     * this object, not for an equal copy made by parsing again or by copy().
     */
    val listItemKey: String
        get() = userId.ifBlank { "guild_member_${System.identityHashCode(this)}" }
}
