package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName as c_2
import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.model.UserLevelConfig

data class AudienceItem(
    @c_2("id") val userId: String = "",
    @c_2("im_user_id") val imUserId: String = "",
    @c_2("user_code") val userCode: String = "",
    @c_2("nickname") val nickname: String = "",
    @c_2("sex") val gender: Int = 0,
    @c_2("headimgurl") val avatarUrl: String = "",
    @c_2("vip_img") val level: UserLevelConfig = UserLevelConfig(),
    @c_2("country_info") val region: RegionConfig = RegionConfig(),
    @c_2("is_follow") val isFollow: Int = 0
) {
    /**
     * Same fallback as search items. Blank userIds key on identity hash, so a copied or re-parsed
     * item gets a new key.
     */
    val listItemKey: String
        get() = userId.takeIf { it.isNotBlank() } ?: "audience_${System.identityHashCode(this)}"
}
