package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName as c_2

/**
 * 转账用户信息
 */
data class AgentTransferUserInfo(
    /** 用户ID */
    @c_2("id")
    val userId: String,
    
    /** 昵称 */
    @c_2("nickname")
    val nickname: String,
    
    /** 头像 URL */
    @c_2("headimgurl")
    val avatarUrl: String,
    
    /** 性别 */
    @c_2("sex")
    val gender: Int,
    
    /** 用户号 */
    @c_2("user_code")
    val userCode: String
)
