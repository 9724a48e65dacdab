package com.dratera.biubiuclubchat.data.response.user

import com.google.gson.annotations.SerializedName as c_2
import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.model.UserLevelConfig

/**
 * Every field has a default, so a BlockedUser can be built with no arguments; absent values become
 * empty strings, 0 or default configs.
 */
data class BlockedUser(
    @c_2("id") val userId: String = "",
    @c_2("nickname") val nickname: String = "",
    @c_2("headimgurl") val avatarUrl: String = "",
    @c_2("user_code") val userCode: String = "",
    @c_2("sex") val gender: Int = 0,
    @c_2("star_img") val charmLevel: UserLevelConfig = UserLevelConfig(),
    @c_2("vip_img") val wealthLevel: UserLevelConfig = UserLevelConfig(),
    @c_2("country_info") val region: RegionConfig = RegionConfig(),
)
