package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName as SerialName
import com.dratera.biubiuclubchat.data.model.AgentLevelInfo
import com.dratera.biubiuclubchat.data.model.RegionConfig

/**
 * Kotlin names differ from wire keys: gender reads sex and avatarUrl reads headimgurl. isOnline is
 * the only field with a default, which is 1 when it is omitted.
 */
data class ChildListUserInfo(
    @SerialName("id") val userId: String,
    @SerialName("user_code") val userCode: String,
    @SerialName("im_user_id") val imUserId: String,
    @SerialName("nickname") val nickname: String,
    @SerialName("sex") val gender: Int,
    @SerialName("headimgurl") val avatarUrl: String,
    @SerialName("country_info") val countryInfo: RegionConfig,
    @SerialName("coin_seller_level") val coinSellerLevel: AgentLevelInfo,
    @SerialName("coin_recycle_level") val coinRecycleLevel: AgentLevelInfo,
    @SerialName("isOnline") val isOnline: Int = 1
)
