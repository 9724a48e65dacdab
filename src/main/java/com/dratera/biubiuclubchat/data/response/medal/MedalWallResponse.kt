package com.dratera.biubiuclubchat.data.response.medal

import com.google.gson.annotations.SerializedName

/**
 * 勋章墙数据响应
 */
data class MedalWallResponse(
    
    @SerializedName("user_medal_count")
    val userMedalCount: Int = 0, // 用户可显示的勋章数量
    
    @SerializedName("user_rank")
    val userRank: String = "", // 用户段位
    
    @SerializedName("user_info")
    val userInfo: UserInfo = UserInfo(), // 用户信息
    
    @SerializedName("medal_list")
    val medalList: List<MedalInfo> = emptyList() // 勋章列表
)
