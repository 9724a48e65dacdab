package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName as c_2
import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.model.UserLevelConfig

/**
 * wealthLevel, charmLevel, region and userNoble default to null, so callers must handle their
 * absence. The blank-id fallback key differs per instance, even between equal copies.
 */
data class NobleUserInfo(
    @c_2("user_id")
    val userId: String = "",

    @c_2("user_code")
    val userCode: String = "",

    @c_2("headimgurl")
    val avatarUrl: String = "",

    @c_2("nickname")
    val nickname: String = "",

    @c_2("sex")
    val gender: Int = 0,

    @c_2("vip_img")
    val wealthLevel: UserLevelConfig? = null,

    @c_2("star_img")
    val charmLevel: UserLevelConfig? = null,

    @c_2("region")
    val region: RegionConfig? = null,

    @c_2("user_noble")
    val userNoble: UserNobleInfo? = null,

    @c_2("is_follow")
    val isFollow: Boolean = false,

    @c_2("exp")
    val exp: Long = 0,
) {
    // Falls back to an identity-based key when the user id is blank
    val listItemKey: String
        get() = userId.ifBlank { "noble_user_${System.identityHashCode(this)}" }
}
