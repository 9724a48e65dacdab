package com.dratera.biubiuclubchat.data.response.agent

import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.google.gson.annotations.SerializedName as JsonName

/**
 * 用户信息模型（对应后端 id / user_code / nickname / headimgurl / im_user_id / country_info）
 */
data class PayrollDetailUserInfo(
    @field:JsonName("nickname") val nickname: String,
    @field:JsonName("headimgurl") val avatarUrl: String,
    @field:JsonName("id") val userId: String,
    @field:JsonName("user_code") val userCode: String = "",
    @field:JsonName("im_user_id") val imUserId: String,
    @field:JsonName("country_info") val countryInfo: RegionConfig
)
