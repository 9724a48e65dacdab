package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName as c_2
import com.dratera.biubiuclubchat.data.model.UserLevelConfig

/**
 * 代理用户信息请求响应
 */
data class AgentUserInfoResponse(
    /** 用户ID */
    @c_2("id") val userId: String = "",
    
    /** 昵称 */
    @c_2("nickname") val nickname: String = "",
    
    /** 头像 URL */
    @c_2("headimgurl") val avatarUrl: String = "",
    
    /** 性别 */
    @c_2("sex") val gender: Int = 0,
    
    /** 用户号 */
    @c_2("user_code") val userCode: String = "",

    /** IM 用户ID */
    @c_2("im_user_id") val imUserId: String = "",

    /** 会员等级 */
    @c_2("vip_img") val level: UserLevelConfig = UserLevelConfig()
)
