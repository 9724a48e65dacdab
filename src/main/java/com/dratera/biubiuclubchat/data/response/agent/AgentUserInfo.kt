package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName
import com.dratera.biubiuclubchat.data.model.AgentLevelInfo
import com.dratera.biubiuclubchat.data.model.RegionConfig

/**
 * 代理用户信息
 */
data class AgentUserInfo(
    /** 用户ID */
    @SerializedName("id") val userId: String,
    
    /** 用户号 */
    @SerializedName("user_code") val userCode: String,
    
    /** IM 用户ID */
    @SerializedName("im_user_id") val imUserId: String,
    
    /** 昵称 */
    @SerializedName("nickname") val nickname: String,
    
    /** 头像 URL */
    @SerializedName("headimgurl") val headImgUrl: String,
    
    /** 国家信息 */
    @SerializedName("country_info") val countryInfo: RegionConfig,
    
    /** 金币出售级别 */
    @SerializedName("coin_seller_level") val coinSellerLevel: AgentLevelInfo,
    
    /** 金币回收级别 */
    @SerializedName("coin_recycle_level") val coinRecycleLevel: AgentLevelInfo
)
