package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName
import com.dratera.biubiuclubchat.data.model.UserLevelConfig

/**
 * 代理用户信息请求响应
 */
data class AgentUserInfoResponse(
    /** 用户ID */
    @SerializedName("id") val userId: String = "",
    
    /** 昵称 */
    @SerializedName("nickname") val nickname: String = "",
    
    /** 头像 URL */
    @SerializedName("headimgurl") val avatarUrl: String = "",
    
    /** 性别 */
    @SerializedName("sex") val gender: Int = 0,
    
    /** 用户号 */
    @SerializedName("user_code") val userCode: String = "",

    /** IM 用户ID */
    @SerializedName("im_user_id") val imUserId: String = "",

    /** 会员等级 */
    @SerializedName("vip_img") val level: UserLevelConfig = UserLevelConfig()
)
