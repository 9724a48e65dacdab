package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName as c_2
import com.dratera.biubiuclubchat.data.model.AgentLevelInfo
import com.dratera.biubiuclubchat.data.model.RegionConfig

/**
 * No field has a default or a nullable type, so all seven values must be supplied.
 */
data class WithdrawAgentUserInfo(
    @c_2("id") val userId: String,
    @c_2("headimgurl") val avatarUrl: String,
    @c_2("nickname") val nickname: String,
    @c_2("user_code") val userCode: String,
    @c_2("im_user_id") val imUserId: String,
    @c_2("country_info") val countryInfo: RegionConfig,
    @c_2("coin_recycle_level") val coinRecycleLevel: AgentLevelInfo
)
