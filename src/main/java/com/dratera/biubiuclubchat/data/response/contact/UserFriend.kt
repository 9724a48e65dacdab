/*
 * Holds one contact entry that Gson parses from JSON, taking the user id from either "id" or
 * "user_id". The list key joins userId with this instance's identity hash, so equal copies with
 * the same id are keyed by their own identity, not by value. A blank id gives a key such as
 * "_12345". The online status getter maps the raw isOnline code on every read.
 */
package com.dratera.biubiuclubchat.data.response.contact

import com.google.gson.annotations.SerializedName
import com.dratera.biubiuclubchat.data.enum_.OnlineStatus
import com.dratera.biubiuclubchat.data.model.NowRoomModel
import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.model.UserLevelConfig

/**
 * Wealth and charm levels stay null when missing, while region and room fall back to empty default
 * objects.
 */
data class UserFriend(
    // 昵称
    @SerializedName("nickname")
    val nickname: String = "",

    // 头像
    @SerializedName("headimgurl")
    val avatarUrl: String = "",

    // 性别
    @SerializedName("sex")
    val gender: Int = 0,

    // 签名
    @SerializedName("signature")
    val signature: String = "",

    // 用户ID
    @SerializedName(value = "id", alternate = ["user_id"])
    val userId : String = "",

    @SerializedName("im_user_id")
    val imUserId : String = "",

    // 年龄
    @SerializedName("age")
    val age: String = "",

    @SerializedName("user_code")
    val userCode: String = "",

    // 是否在线
    @SerializedName("isOnline")
    val isOnline: Int = 0,

    // 最后在线时间
    @SerializedName("last_online_time")
    val lastOnlineTime: Long = 0L,              // 可选

    // 等级
    @SerializedName("vip_img")
    val wealthLevel: UserLevelConfig? = null,

    @SerializedName("star_img")
    val charmLevel: UserLevelConfig? = null,

    // 是否已关注
    @SerializedName("is_follow")
    val isFollow: Int = 0,                    // 可选

    // 地区
    @SerializedName("country_info")
    val region: RegionConfig = RegionConfig(),

    @SerializedName("now_room_info")
    val room : NowRoomModel = NowRoomModel(),

    @SerializedName("is_my_room_admin")
    val isRoomAdmin : Int = 0
)
{
    // 联系人列表渲染 key
    val listItemKey: String get() = "${userId}_${System.identityHashCode(this)}"

    /**
     * This is recomputed on each read, so it always matches the current isOnline value.
     */
    val onlineStatus: OnlineStatus get() = OnlineStatus.fromValue(isOnline)

}
