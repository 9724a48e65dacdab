package com.dratera.biubiuclubchat.data.response.search

import com.google.gson.annotations.SerializedName as c_2
import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.model.UserLevelConfig

data class SingleSearchItem(
    @c_2("nickname") val nickname: String,
    @c_2("headimgurl") val avatarUrl: String,
    @c_2("sex") val gender: Int,
    @c_2("id") val userId: String,
    @c_2("age") val age: String,
    @c_2("user_code") val userCode: String,
    @c_2("im_user_id") val imUserId: String,
    @c_2("isOnline") val isOnline: Int,
    @c_2("vip_img") val level: UserLevelConfig?,
    @c_2("country_info") val region: RegionConfig?,
    @c_2("fans_num") val fansNum: Int,
    @c_2("is_follow") val isFollow: Int,
) {
    /**
     * A blank userId falls back to the instance's identity hash, not the data-class hashCode, so
     * two blank-id items with equal fields still get different keys. That key holds only for this
     * instance.
     */
    val listItemKey: String
        get() = userId.takeIf { it.isNotBlank() } ?: "search_${System.identityHashCode(this)}"
}
