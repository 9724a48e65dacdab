/*
 * Holds the user profile data returned by the server. Gson fills it from JSON using the
 * @SerializedName keys, which often differ from the Kotlin property names (for example "vip_level"
 * becomes wealthLevelNum and "star_level" becomes charmLevelNum). Most properties are plain values
 * or nested config objects. The class has two methods: one builds a list key for each instance,
 * and the other turns the raw isOnline code into the OnlineStatus enum.
 */
package com.dratera.biubiuclubchat.data.response.user

import com.dratera.biubiuclubchat.data.enum_.OnlineStatus
import com.dratera.biubiuclubchat.data.model.AvatarFrameConfig
import com.dratera.biubiuclubchat.data.model.FancyCodeConfig
import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.data.model.NowRoomModel
import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.model.UserLevelConfig
import com.google.gson.annotations.SerializedName

/**
 * 用户信息响应
 */
data class UserInfoResponse(
    @SerializedName("id") val userId: String = "",
    @SerializedName("nickname") val nickname: String = "",
    @SerializedName("headimgurl") val avatarUrl: String = "",
    @SerializedName("user_code") val userCode: String = "",
    @SerializedName("real_user_code") val realUserCode: String = "",
    @SerializedName("good_id_bo") val fancyCodeConfig: FancyCodeConfig = FancyCodeConfig(),
    @SerializedName("avatar_frame") val avatarFrame: AvatarFrameConfig = AvatarFrameConfig(),
    @SerializedName("follows_num") val followingCount: Int = 0,
    @SerializedName("fans_num") val fansCount: Int = 0,
    @SerializedName("friend_num") val friendCount: Int = 0,
    @SerializedName("visitors") val visitors: Int = 0,
    @SerializedName("guild_room_id") val guildId: String = "",
    @SerializedName("role") val role: Int = 0,
    @SerializedName("vip_level") val wealthLevelNum: String = "",
    @SerializedName("vip_img") val wealthLevel: UserLevelConfig? = null,
    @SerializedName("star_level") val charmLevelNum: String = "",
    @SerializedName("star_img") val charmLevel: UserLevelConfig? = null,
    @SerializedName("age") val age: String = "",
    @SerializedName("sex") val gender: Int = 0,
    @SerializedName("birthday") val birthday: String = "",
    @SerializedName("constellation") val constellation: String = "",
    @SerializedName("information") val information: UserInformation = UserInformation(),
    @SerializedName("signature") val signature: String = "",
    @SerializedName("isOnline") val isOnline: Int = 1,
    @SerializedName("im_user_id") val imUserId: String = "",
    @SerializedName("dynamics_total") val dynamicsTotal: Int = 0,
    @SerializedName("is_myself") val isMyself: Boolean = false,
    @SerializedName("country_info") val regionInfo: RegionConfig = RegionConfig(),
    @SerializedName("last_online_time") val lastOnlineTime: Long = 0,
    @SerializedName("locale_info") val localeInfo: RegionConfig = RegionConfig(),
    @SerializedName("user_noble") val userNoble: UserNoble = UserNoble(),
    @SerializedName("official_anchor_level") val officialAnchorLevel: OfficialAnchorLevel = OfficialAnchorLevel(),
    @SerializedName("decor_show_wall") val decorShowWall: Map<Int, DecorShowWall> = emptyMap(),
    @SerializedName("user_tags") val userTags: List<UserTag> = emptyList(),
    @SerializedName("user_medal_imgs") val medals: List<String> = emptyList(),
    @SerializedName("is_follow") val isFollow: Int = 0,
    @SerializedName("permission") val permission: UserPermission = UserPermission(),
    @SerializedName("gift_wall") val giftWall: GiftWall = GiftWall(),
    @SerializedName("completeness") val completeness: Float = 0f,
    @SerializedName("mic_gif") val micGif: String = "",
    @SerializedName("mic_gif_switch") val micGifSwitch: Int = 0,
    @SerializedName("is_anchor_cert") val isAnchorCert: Int = 0,
    @SerializedName("vip_ranking") val wealthRank :String = "",
    @SerializedName("star_ranking") val charmRank :String = "",
    @SerializedName("gifts_exp_total") val giftExp :GiftExp = GiftExp(),
    @SerializedName("level_progress_jump") val levelRule :JumpModel? = null,
    @SerializedName("operation_info") val menus :List<String> = emptyList(),
    @SerializedName("home_dress") val homeDress : HomeDressModel = HomeDressModel(),
    @SerializedName("exist_password") var hasPass : Int = 0,
    @SerializedName("now_room_info") val nowRoomInfo : NowRoomModel = NowRoomModel()
){
    // Builds a list key from object identity instead of the data-class equals/hashCode, so two
    // responses with the same content normally get different keys. A copy() of this response also
    // gets a new key. Identity hash codes are not guaranteed to be unique.
    fun getListItemKey(): String {
        // The key is "user_" followed by the identity hash as a decimal number. For example, a
        // hash of 12345 gives "user_12345".
        return "user_"+System.identityHashCode(this)
    }
    // 获取在线状态枚举
    fun getOnlineStatus(): OnlineStatus {
        // The codes do not read as a boolean: 0 means online and 1 means offline. Any unknown
        // code, such as 5 or -1, falls back to OFFLINE. The constructor default for isOnline is 1,
        // so a response built without that argument also reports OFFLINE.
        return when (isOnline) {
            0 -> OnlineStatus.ONLINE  // 在线
            1 -> OnlineStatus.OFFLINE  // 离线
            2 -> OnlineStatus.NOT_LOGGED_IN  // 未登录
            else -> OnlineStatus.OFFLINE
        }
    }
}
