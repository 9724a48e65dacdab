/*
 * Maps the user object nested in a pushed room entry; Gson decodes the level, region and avatar
 * frame sub-objects into their config model types.
 */
package com.dratera.biubiuclubchat.data.response.home

import com.dratera.biubiuclubchat.data.model.AvatarFrameConfig
import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.model.UserLevelConfig
import com.google.gson.annotations.SerializedName

/**
 * vip_img fills wealthLevel and star_img fills charmLevel; nested configs default to fresh
 * instances when their keys are absent.
 */
data class RoomPushUser(
    @SerializedName("id")
    val userId: String = "",

    @SerializedName("nickname")
    val nickname: String = "",

    @SerializedName("headimgurl")
    val avatarUrl: String = "",

    @SerializedName("sex")
    val gender: Int = 0,

    @SerializedName("age")
    val age: String = "",

    @SerializedName("vip_img")
    val wealthLevel: UserLevelConfig = UserLevelConfig(),

    @SerializedName("star_img")
    val charmLevel: UserLevelConfig = UserLevelConfig(),

    @SerializedName("locale_info")
    val localeInfo: RegionConfig = RegionConfig(),

    @SerializedName("country_info")
    val countryInfo: RegionConfig = RegionConfig(),

    @SerializedName("avatar_frame")
    val avatarFrame: AvatarFrameConfig = AvatarFrameConfig()
)
