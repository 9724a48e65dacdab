package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName as c_2
import com.dratera.biubiuclubchat.data.model.AgentLevelInfo
import com.dratera.biubiuclubchat.data.model.RegionConfig

/**
 * 代理用户信息
 */
data class AgentUserInfo(
    /** 用户ID */
    @c_2("id") val userId: String,
    
    /** 用户号 */
    @c_2("user_code") val userCode: String,
    
    /** IM 用户ID */
    @c_2("im_user_id") val imUserId: String,
    
    /** 昵称 */
    @c_2("nickname") val nickname: String,
    
    /** 头像 URL */
    @c_2("headimgurl") val headImgUrl: String,
    
    /** 国家信息 */
    @c_2("country_info") val countryInfo: RegionConfig,
    
    /** 金币出售级别 */
    @c_2("coin_seller_level") val coinSellerLevel: AgentLevelInfo,
    
    /** 金币回收级别 */
    @c_2("coin_recycle_level") val coinRecycleLevel: AgentLevelInfo
)
