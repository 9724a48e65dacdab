package com.dratera.biubiuclubchat.data.response.stream

import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.model.UserLevelConfig
import com.google.gson.annotations.SerializedName

/**
 * 玩家用户信息
 */
data class PlayerUserInfo(
    @SerializedName("user_id")
    val userId: String = "",

    @SerializedName("user_code")
    val userCode: String = "",

    @SerializedName("headimgurl")
    val avatarUrl: String = "",

    @SerializedName("nickname")
    val nickname: String = "",

    @SerializedName("sex")
    val gender: Int = 0,

    @SerializedName("vip_img")
    val wealthLevel: UserLevelConfig? = null,

    @SerializedName("star_img")
    val charmLevel: UserLevelConfig? = null,

    @SerializedName("region")
    val region: RegionConfig? = null,

    @SerializedName("user_noble")
    val userNoble: UserNobleInfo? = null,

    @SerializedName("is_follow")
    val isFollow: Boolean = false
)
