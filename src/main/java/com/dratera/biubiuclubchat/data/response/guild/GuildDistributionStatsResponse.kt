/*
 * Both totals arrive as strings rather than numbers, so callers must parse them before doing
 * arithmetic.
 */
package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName

data class GuildDistributionStatsResponse(
    @SerializedName("total_bill_amount") val totalBillAmount: String,
    @SerializedName("total_commission") val totalCommission: String,
    @SerializedName("anchor_data") val anchorData: GuildRoleStats?,
    @SerializedName("agent_data") val distData: GuildRoleStats?
)
