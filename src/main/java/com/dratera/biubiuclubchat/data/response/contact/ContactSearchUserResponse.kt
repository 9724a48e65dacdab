package com.dratera.biubiuclubchat.data.response.contact

import com.google.gson.annotations.SerializedName as c_2
import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.model.UserLevelConfig

/**
* 用户搜索结果模型
*/
data class ContactSearchUserResponse(
    @c_2("nickname")
    val nickname: String = "",

    @c_2("headimgurl")
    val avatarUrl: String = "",

    @c_2("sex")
    val gender: Int = 0,

    @c_2("signature")
    val signature: String = "",

    @c_2("id")
    val userId: String = "",

    @c_2("age")
    val age: String = "",

    @c_2("user_code")
    val userCode: String = "",

    @c_2("isOnline")
    val isOnline: Int = 1,

    @c_2("last_online_time")
    val lastOnlineTime: Long = 0L,

    @c_2("vip_img")
    val level: UserLevelConfig = UserLevelConfig(),

    @c_2("is_follow")
    val isFollow: Int = 0,

    @c_2("country_info")
    val region: RegionConfig = RegionConfig()
){

    /**
     * 列表渲染安全 key，userId 可能为空，需兜底
     */
    val listItemKey: String get() = if (userId.isBlank()) "user_${System.identityHashCode(this)}" else userId
}
