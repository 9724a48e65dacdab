/*
 * Holds one online user's profile parsed from JSON by Gson, with wire names such as headimgurl,
 * vip_img, star_img and sex mapped to clearer property names. Fields other than the keys default
 * to empty, zero, false or null.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.model.UserLevelConfig
import com.google.gson.annotations.SerializedName

data class OnlineUserInfo(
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
    val exp: Long = 0L
) {
    /**
     * This key falls back to the instance's identity hash when userId is blank: for userId "  ",
     * ifBlank yields null and the key becomes "online_user_" plus that hash. A copy() of the same
     * user then gets a different key.
     */
    val listItemKey: String
        get() = userId.ifBlank { null } ?: "online_user_${System.identityHashCode(this)}"
}
