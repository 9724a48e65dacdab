package com.dratera.biubiuclubchat.data.response.match

import com.google.gson.annotations.SerializedName
import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.model.UserLevelConfig

/**
 * 匹配用户信息
 */
data class MatchUser(
    /** 用户昵称 */
    @SerializedName("nickname")
    val nickname: String = "",
    /** 用户头像 */
    @SerializedName("headimgurl")
    val avatarUrl: String = "",
    /** 性别 */
    @SerializedName("sex")
    val gender: Int = 0,
    /** 个性签名 */
    @SerializedName("signature")
    val signature: String = "",
    /** 用户ID */
    @SerializedName("id")
    val userId: String = "",
    /** 年龄 */
    @SerializedName("age")
    val age: String = "",
    /** 用户 code 号 */
    @SerializedName("user_code")
    val userCode: String = "",
    /** 是否在线 */
    @SerializedName("isOnline")
    val isOnline: Int = 1,
    /** 最后上线时间 */
    @SerializedName("last_online_time")
    val lastOnlineTime: Long = 0L,
    /** 用户等级配置 */
    @SerializedName("vip_img")
    val level: UserLevelConfig = UserLevelConfig(),
    /** 用户地区配置 */
    @SerializedName("country_info")
    val region: RegionConfig = RegionConfig(),
    /** 该用户我是否已点赞 */
    @SerializedName("show")
    val show: Int = 0,
    /** 是否匹配喜欢 */
    @SerializedName("both")
    val both: Int = 0
) {
    /** 列表 key，userId 为空白时退化到对象身份哈希 */
    val listItemKey: String
        get() = userId.takeIf { it.isNotBlank() } ?: "match_user_${System.identityHashCode(this)}"
}
