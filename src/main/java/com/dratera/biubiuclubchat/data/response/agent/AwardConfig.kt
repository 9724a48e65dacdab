/*
 * Gson model of award settings, holding the agent commission rate and quota ratio as strings.
 */
package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName

data class AwardConfig(
    @field:SerializedName("agent_commission_rate_str") val agentCommissionRateStr: String,
    @field:SerializedName("agent_quota_ratio_str") val agentQuotaRatioStr: String
)
