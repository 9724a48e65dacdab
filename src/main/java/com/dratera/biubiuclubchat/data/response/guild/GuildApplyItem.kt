/*
 * Holds one guild join application parsed by Gson from the annotated JSON keys, pairing the
 * application's ids, status and time with the applicant's profile. Computed properties turn the
 * raw status into an enum and give each row a non-blank list key.
 */
package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName
import com.dratera.biubiuclubchat.data.enum_.GuildApplyStatus
import com.dratera.biubiuclubchat.data.model.UserLevelConfig

/**
 * Single item in guild apply list.
 */
data class GuildApplyItem(
    @SerializedName("id")
    val applyId: String,
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("guild_id")
    val guildId: String,
    @SerializedName("apply_status")
    val applyStatus: Int,
    @SerializedName("apply_at")
    val applyAt: String,
    @SerializedName("user_code")
    val userCode: String,
    @SerializedName("nickname")
    val nickname: String,
    @SerializedName("sex")
    val gender: Int,
    @SerializedName("headimgurl")
    val avatarUrl: String,
    @SerializedName("vip_img")
    val level: UserLevelConfig
) {
    /**
     * Re-derived on every read from applyStatus via GuildApplyStatus.fromValue; nothing is cached.
     */
    val applyStatusEnum: GuildApplyStatus
        get() = GuildApplyStatus.fromValue(applyStatus)

    // Falls back to an identity-based key when the apply id is blank.
    val listItemKey: String
        get() = applyId.ifBlank { "guild_apply_${System.identityHashCode(this)}" }
}
