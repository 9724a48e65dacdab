/*
 * Maps a user JSON object onto Kotlin properties with Gson, renaming server keys such as
 * "headimgurl" and "country_info".
 */
package com.dratera.biubiuclubchat.data.response.user

import com.google.gson.annotations.SerializedName
import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.model.UserLevelConfig

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor that Gson uses, and keys
 * absent from the JSON keep these defaults.
 */
data class BlockedUser(
    @SerializedName("id") val userId: String = "",
    @SerializedName("nickname") val nickname: String = "",
    @SerializedName("headimgurl") val avatarUrl: String = "",
    @SerializedName("user_code") val userCode: String = "",
    @SerializedName("sex") val gender: Int = 0,
    @SerializedName("star_img") val charmLevel: UserLevelConfig = UserLevelConfig(),
    @SerializedName("vip_img") val wealthLevel: UserLevelConfig = UserLevelConfig(),
    @SerializedName("country_info") val region: RegionConfig = RegionConfig(),
)
