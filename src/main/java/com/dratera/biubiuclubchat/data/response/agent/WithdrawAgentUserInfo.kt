/*
 * Holds a user's profile, country info and coin recycle level, which Gson reads from JSON into the
 * nested model types.
 */
package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName
import com.dratera.biubiuclubchat.data.model.AgentLevelInfo
import com.dratera.biubiuclubchat.data.model.RegionConfig

data class WithdrawAgentUserInfo(
    @SerializedName("id") val userId: String,
    @SerializedName("headimgurl") val avatarUrl: String,
    @SerializedName("nickname") val nickname: String,
    @SerializedName("user_code") val userCode: String,
    @SerializedName("im_user_id") val imUserId: String,
    @SerializedName("country_info") val countryInfo: RegionConfig,
    @SerializedName("coin_recycle_level") val coinRecycleLevel: AgentLevelInfo
)
