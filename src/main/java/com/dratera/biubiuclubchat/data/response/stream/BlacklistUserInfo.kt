package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName as c_2
import com.dratera.biubiuclubchat.data.model.UserLevelConfig

/**
 * Every field has a default, so Kotlin also generates a no-argument constructor, and level is
 * never null.
 */
data class BlacklistUserInfo(
    @c_2("headimgurl") val avatarUrl: String = "",
    @c_2("id") val userId: String = "",
    @c_2("sex") val gender: Int = 0,
    @c_2("nickname") val nickname: String = "",
    @c_2("age") val age: Int = 0,
    @c_2("user_code") val userCode: String = "",
    @c_2("vip_img") val level: UserLevelConfig = UserLevelConfig()
)
