/*
 * Gson maps one user row of a search response into SingleSearchItem, which also derives a key that
 * identifies that row in a list.
 */
package com.dratera.biubiuclubchat.data.response.search

import com.google.gson.annotations.SerializedName
import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.model.UserLevelConfig

data class SingleSearchItem(
    @SerializedName("nickname") val nickname: String,
    @SerializedName("headimgurl") val avatarUrl: String,
    @SerializedName("sex") val gender: Int,
    @SerializedName("id") val userId: String,
    @SerializedName("age") val age: String,
    @SerializedName("user_code") val userCode: String,
    @SerializedName("im_user_id") val imUserId: String,
    @SerializedName("isOnline") val isOnline: Int,
    @SerializedName("vip_img") val level: UserLevelConfig?,
    @SerializedName("country_info") val region: RegionConfig?,
    @SerializedName("fans_num") val fansNum: Int,
    @SerializedName("is_follow") val isFollow: Int,
) {
    /**
     * Uses userId when it has any non-whitespace character. Otherwise, for example with userId ""
     * or " ", it falls back to "search_" plus this object's identity hash, so two equal items get
     * different keys.
     */
    val listItemKey: String
        get() = userId.takeIf { it.isNotBlank() } ?: "search_${System.identityHashCode(this)}"
}
