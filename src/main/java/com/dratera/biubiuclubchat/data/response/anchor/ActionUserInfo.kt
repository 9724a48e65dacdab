package com.dratera.biubiuclubchat.data.response.anchor

import com.google.gson.annotations.SerializedName as c_2

import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.model.UserLevelConfig

/**
 * Every field has a default, so a missing key leaves blank text or a default-built config.
 */
data class ActionUserInfo(
    @c_2("user_id") val userId: String = "",
    @c_2("nickname") val nickname: String = "",
    @c_2("headimgurl") val avatarUrl: String = "",
    @c_2("vip_img") val level: UserLevelConfig = UserLevelConfig(),
    @c_2("country_info") val region: RegionConfig = RegionConfig()
)
