/*
 * Describes one ranked user as decoded from JSON by Gson, with the id accepted under either
 * user_id or id. getListItemKey gives each entry a key string: the user id, or, when that is
 * blank, a name built from the object's identity hash.
 */
package com.dratera.biubiuclubchat.data.response.rank

import com.google.gson.annotations.SerializedName
import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.model.UserLevelConfig

/**
 * Every parameter has a default, so Gson can build the object with those defaults kept for absent
 * fields. A blank-id copy made with copy() gets a different fallback key than the original.
 */
data class RankUserInfo(
    @SerializedName("user_id", alternate = ["id"]) val userId: String = "",
    @SerializedName("user_code") val userCode: String = "",
    @SerializedName("headimgurl") val avatarUrl: String = "",
    @SerializedName("nickname") val nickname: String = "",
    @SerializedName("sex") val gender: Int = 0,
    @SerializedName("vip_img") val wealthLevel: UserLevelConfig? = null,
    @SerializedName("star_img") val charmLevel: UserLevelConfig? = null,
    @SerializedName("region") val region: RegionConfig? = null,
    @SerializedName("is_follow") val isFollow: Boolean = false,
    @SerializedName("sort") val sort: String = "",
    @SerializedName("avatar_frame") val avatarFrame: String? = null,
    @SerializedName("exp") val exp: String = ""
) {
    // Falls back to an identity-based key when the user id is blank.
    fun getListItemKey(): String = userId.takeIf { it.isNotBlank() } ?: "rank_user_${System.identityHashCode(this)}"
}
