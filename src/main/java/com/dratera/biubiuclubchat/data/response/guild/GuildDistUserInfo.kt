/*
 * Gson fills this user record from JSON, renaming keys such as headimgurl, sex and id.
 */
package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName
import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.model.UserLevelConfig

data class GuildDistUserInfo(
    @SerializedName("id") val userId: String,
    @SerializedName("nickname") val nickname: String,
    @SerializedName("headimgurl") val avatarUrl: String,
    @SerializedName("sex") val gender: Int,
    @SerializedName("user_code") val userCode: String,
    @SerializedName("im_user_id") val imUserId: String,
    @SerializedName("vip_img") val level: UserLevelConfig,
    @SerializedName("country_info") val region: RegionConfig
)
