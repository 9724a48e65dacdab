package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName as c_2

/**
 * Totals are strings, not numbers. Either role's stats may be null, so callers must check.
 */
data class GuildDistributionStatsResponse(
    @c_2("total_bill_amount") val totalBillAmount: String,
    @c_2("total_commission") val totalCommission: String,
    @c_2("anchor_data") val anchorData: GuildRoleStats?,
    @c_2("agent_data") val distData: GuildRoleStats?
)
