package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName as c_2
import com.dratera.biubiuclubchat.data.enum_.GuildApplyStatus
import com.dratera.biubiuclubchat.data.model.UserLevelConfig

/**
 * Single item in guild apply list.
 */
data class GuildApplyItem(
    @c_2("id")
    val applyId: String,
    @c_2("user_id")
    val userId: String,
    @c_2("guild_id")
    val guildId: String,
    @c_2("apply_status")
    val applyStatus: Int,
    @c_2("apply_at")
    val applyAt: String,
    @c_2("user_code")
    val userCode: String,
    @c_2("nickname")
    val nickname: String,
    @c_2("sex")
    val gender: Int,
    @c_2("headimgurl")
    val avatarUrl: String,
    @c_2("vip_img")
    val level: UserLevelConfig
) {
    /**
     * Derived from the raw applyStatus Int on every read rather than stored, so the enum can never
     * drift from the serialized value; only applyStatus itself is mapped from the payload.
     */
    val applyStatusEnum: GuildApplyStatus
        get() = GuildApplyStatus.fromValue(applyStatus)

    // Falls back to an identity-based key when the apply id is blank.
    val listItemKey: String
        get() = applyId.ifBlank { "guild_apply_${System.identityHashCode(this)}" }
}
