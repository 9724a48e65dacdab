package com.dratera.biubiuclubchat.data.response.wallet

import com.dratera.biubiuclubchat.data.model.AgentLevelInfo
import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.google.gson.annotations.SerializedName

/**
 * 提现预览信息中的代理用户信息。
 *
 * @param avatarUrl 用户头像
 * @param nickname 用户昵称
 * @param countryInfo 国家信息
 * @param coinRecycleLevel 代理等级信息
 */
data class WithdrawPreviewAgentUserInfo(
    @SerializedName("headimgurl")
    val avatarUrl: String,

    @SerializedName("nickname")
    val nickname: String,

    @SerializedName("country_info")
    val countryInfo: RegionConfig,

    @SerializedName("coin_recycle_level")
    val coinRecycleLevel: AgentLevelInfo
)
