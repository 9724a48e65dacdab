package com.dratera.biubiuclubchat.data.response.profile

import com.dratera.biubiuclubchat.data.model.AvatarFrameConfig
import com.dratera.biubiuclubchat.data.model.FancyCodeConfig
import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.data.model.UserLevelConfig
import com.google.gson.annotations.SerializedName

// 用户信息数据类
data class UserProfile(
    @SerializedName("id")
    val userId: String,
    @SerializedName("nickname")
    val nickname: String,
    @SerializedName("headimgurl")
    val avatarUrl: String,

    @SerializedName("user_code")
    val userCode: String,
    @SerializedName("real_user_code")
    val realUserCode: String,
    @SerializedName("good_id_bo")
    val fancyCodeConfig: FancyCodeConfig,

    @SerializedName("avatar_frame")
    val avatarFrame: AvatarFrameConfig,

    @SerializedName("follows_num")
    val followingCount: Int,
    @SerializedName("fans_num")
    val fansCount: Int,
    @SerializedName("friend_num")
    val friendCount: Int,
    @SerializedName("visitors")
    val visitors: Int,

    @SerializedName("bdm_contact")
    val bdmContact: BdmContact?,
    @SerializedName("guild_room_id")
    val guildId: String,

    @SerializedName("role")
    val role: Int,

    @SerializedName("vip_img")
    val wealthLevel: UserLevelConfig? = null,

    @SerializedName("star_img")
    val charmLevel: UserLevelConfig? = null,

    @SerializedName(value = "is_google_bound", alternate = ["is_bind_gg"])
    val isGoogleBound: Int,

    @SerializedName("exist_password")
    var hasPass: Int,
    @SerializedName("modify_sex_access")
    var modifySexAccess: Int,
    @SerializedName("level_progress_jump")
    val levelRule: JumpModel? = null,
    @SerializedName("invite_entry")
    var inviteEntry: JumpModel? = null,
    @SerializedName("host_data_entry")
    var hostDataEntry: JumpModel? = null,
    @SerializedName("is_anchor_cert")
    val isAnchorCert: Int = 0,
    @SerializedName("create_guild")
    val createGuild: JumpModel? = null,
)
