/*
 * Gson maps one audience member of a stream response into AudienceItem, which derives its list key
 * the same way SingleSearchItem does, but with an "audience_" prefix.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName
import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.model.UserLevelConfig

/**
 * Every parameter has a default, which gives a no-arg constructor, so keys missing from the JSON
 * keep these values. Level and region default to empty objects rather than null.
 */
data class AudienceItem(
    @SerializedName("id") val userId: String = "",
    @SerializedName("im_user_id") val imUserId: String = "",
    @SerializedName("user_code") val userCode: String = "",
    @SerializedName("nickname") val nickname: String = "",
    @SerializedName("sex") val gender: Int = 0,
    @SerializedName("headimgurl") val avatarUrl: String = "",
    @SerializedName("vip_img") val level: UserLevelConfig = UserLevelConfig(),
    @SerializedName("country_info") val region: RegionConfig = RegionConfig(),
    @SerializedName("is_follow") val isFollow: Int = 0
) {
    val listItemKey: String
        get() = userId.takeIf { it.isNotBlank() } ?: "audience_${System.identityHashCode(this)}"
}
