package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName

/**
 * 转账用户信息
 */
data class AgentTransferUserInfo(
    /** 用户ID */
    @SerializedName("id")
    val userId: String,
    
    /** 昵称 */
    @SerializedName("nickname")
    val nickname: String,
    
    /** 头像 URL */
    @SerializedName("headimgurl")
    val avatarUrl: String,
    
    /** 性别 */
    @SerializedName("sex")
    val gender: Int,
    
    /** 用户号 */
    @SerializedName("user_code")
    val userCode: String
)
