/*
 * Maps a muted user's profile from JSON keys such as headimgurl and sex onto Kotlin property names
 * through Gson.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName
import com.dratera.biubiuclubchat.data.model.UserLevelConfig

/**
 * Every field has a default, so keys missing from the JSON read as empty or zero.
 */
data class MutedUserInfo(
    @SerializedName("headimgurl")
    val avatarUrl: String = "",

    @SerializedName("id")
    val userId: String = "",

    @SerializedName("sex")
    val gender: Int = 0,

    @SerializedName("nickname")
    val nickname: String = "",

    @SerializedName("age")
    val age: Int = 0,

    @SerializedName("user_code")
    val userCode: String = "",

    @SerializedName("vip_img")
    val level: UserLevelConfig = UserLevelConfig(),
)
