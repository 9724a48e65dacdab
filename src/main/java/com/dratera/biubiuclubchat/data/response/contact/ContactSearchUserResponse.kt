package com.dratera.biubiuclubchat.data.response.contact

import com.google.gson.annotations.SerializedName
import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.model.UserLevelConfig

/**
* 用户搜索结果模型
*/
data class ContactSearchUserResponse(
    @SerializedName("nickname")
    val nickname: String = "",

    @SerializedName("headimgurl")
    val avatarUrl: String = "",

    @SerializedName("sex")
    val gender: Int = 0,

    @SerializedName("signature")
    val signature: String = "",

    @SerializedName("id")
    val userId: String = "",

    @SerializedName("age")
    val age: String = "",

    @SerializedName("user_code")
    val userCode: String = "",

    @SerializedName("isOnline")
    val isOnline: Int = 1,

    @SerializedName("last_online_time")
    val lastOnlineTime: Long = 0L,

    @SerializedName("vip_img")
    val level: UserLevelConfig = UserLevelConfig(),

    @SerializedName("is_follow")
    val isFollow: Int = 0,

    @SerializedName("country_info")
    val region: RegionConfig = RegionConfig()
){

    /**
     * 列表渲染安全 key，userId 可能为空，需兜底
     */
    val listItemKey: String get() = if (userId.isBlank()) "user_${System.identityHashCode(this)}" else userId
}
