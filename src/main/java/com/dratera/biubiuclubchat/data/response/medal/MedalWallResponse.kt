package com.dratera.biubiuclubchat.data.response.medal

import com.google.gson.annotations.SerializedName as c_2

/**
 * 勋章墙数据响应
 */
data class MedalWallResponse(
    
    @c_2("user_medal_count")
    val userMedalCount: Int = 0, // 用户可显示的勋章数量
    
    @c_2("user_rank")
    val userRank: String = "", // 用户段位
    
    @c_2("user_info")
    val userInfo: UserInfo = UserInfo(), // 用户信息
    
    @c_2("medal_list")
    val medalList: List<MedalInfo> = emptyList() // 勋章列表
)
