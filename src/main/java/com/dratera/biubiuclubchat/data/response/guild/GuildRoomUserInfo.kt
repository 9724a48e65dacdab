package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName
import com.dratera.biubiuclubchat.data.model.RegionConfig

/** 公会房间用户信息 */
data class GuildRoomUserInfo(
    @SerializedName(value = "id", alternate = ["user_id"]) val userId: String = "", // 用户唯一ID
    @SerializedName("user_code") val userCode: String = "", // 用户编码
    @SerializedName("nickname") val nickname: String = "", // 用户昵称
    @SerializedName("headimgurl") val avatarUrl: String = "", // 用户头像 URL
    @SerializedName("locale_info") val localeInfo: RegionConfig = RegionConfig() // 国家/地区信息
)
