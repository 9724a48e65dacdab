package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName as SerialName
import com.dratera.biubiuclubchat.data.model.AgentLevelInfo
import com.dratera.biubiuclubchat.data.model.RegionConfig

/**
 * Kotlin names differ from wire keys: gender reads sex and avatarUrl reads headimgurl. Every field
 * has a default, so Kotlin emits a no-arg constructor and an omitted key keeps its default;
 * isOnline is 1 when it is omitted.
 */
data class ChildListUserInfo(
    @SerialName("id") val userId: String = "",
    @SerialName("user_code") val userCode: String = "",
    @SerialName("im_user_id") val imUserId: String = "",
    @SerialName("nickname") val nickname: String = "",
    @SerialName("sex") val gender: Int = 0,
    @SerialName("headimgurl") val avatarUrl: String = "",
    @SerialName("country_info") val countryInfo: RegionConfig = RegionConfig(),
    @SerialName("coin_seller_level") val coinSellerLevel: AgentLevelInfo = AgentLevelInfo("", ""),
    @SerialName("coin_recycle_level") val coinRecycleLevel: AgentLevelInfo = AgentLevelInfo("", ""),
    @SerialName("isOnline") val isOnline: Int = 1
)
