/*
 * Reads a user entry from JSON carrying profile fields, two level configs, region, noble data, a
 * follow flag and exp, and derives a list key.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName
import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.model.UserLevelConfig

/**
 * Level, region and noble fields default to null, so callers must null-check them; listItemKey
 * returns userId, or when it is blank noble_user_ plus this instance's identity hash, which can
 * differ between equal copies.
 */
data class NobleUserInfo(
    @SerializedName("user_id")
    val userId: String = "",

    @SerializedName("user_code")
    val userCode: String = "",

    @SerializedName("headimgurl")
    val avatarUrl: String = "",

    @SerializedName("nickname")
    val nickname: String = "",

    @SerializedName("sex")
    val gender: Int = 0,

    @SerializedName("vip_img")
    val wealthLevel: UserLevelConfig? = null,

    @SerializedName("star_img")
    val charmLevel: UserLevelConfig? = null,

    @SerializedName("region")
    val region: RegionConfig? = null,

    @SerializedName("user_noble")
    val userNoble: UserNobleInfo? = null,

    @SerializedName("is_follow")
    val isFollow: Boolean = false,

    @SerializedName("exp")
    val exp: Long = 0,
) {
    // Falls back to an identity-based key when the user id is blank
    val listItemKey: String
        get() = userId.ifBlank { "noble_user_${System.identityHashCode(this)}" }
}
