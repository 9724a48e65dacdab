package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName as c_2
import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.model.UserLevelConfig

/**
 * Every field is non-null with no default. Several property names differ from their annotated
 * keys, e.g. level uses vip_img.
 */
data class GuildDistUserInfo(
    @c_2("id") val userId: String,
    @c_2("nickname") val nickname: String,
    @c_2("headimgurl") val avatarUrl: String,
    @c_2("sex") val gender: Int,
    @c_2("user_code") val userCode: String,
    @c_2("im_user_id") val imUserId: String,
    @c_2("vip_img") val level: UserLevelConfig,
    @c_2("country_info") val region: RegionConfig
)
