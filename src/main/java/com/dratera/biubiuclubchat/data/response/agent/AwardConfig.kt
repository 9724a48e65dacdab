package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both rate and ratio stay strings; nothing here parses them.
 */
data class AwardConfig(
    @field:c_2("agent_commission_rate_str") val agentCommissionRateStr: String,
    @field:c_2("agent_quota_ratio_str") val agentQuotaRatioStr: String
)
