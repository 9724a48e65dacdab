/*
 * Holds one user's id, nickname, avatar URL, level and region as Gson reads them from snake_case
 * JSON keys.
 */
package com.dratera.biubiuclubchat.data.response.anchor

import com.google.gson.annotations.SerializedName

import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.model.UserLevelConfig

/**
 * Every parameter has a default, so a key missing from the JSON keeps its default; the level is
 * read from the "vip_img" key.
 */
data class ActionUserInfo(
    @SerializedName("user_id") val userId: String = "",
    @SerializedName("nickname") val nickname: String = "",
    @SerializedName("headimgurl") val avatarUrl: String = "",
    @SerializedName("vip_img") val level: UserLevelConfig = UserLevelConfig(),
    @SerializedName("country_info") val region: RegionConfig = RegionConfig()
)
