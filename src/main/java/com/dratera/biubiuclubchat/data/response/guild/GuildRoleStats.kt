package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName

/**
 * 公会角色统计
 * @property validCount 有效数量
 * @property commission 佣金
 * @property billAmount 账单金额
 */
data class GuildRoleStats(
    @SerializedName("bill_amount") val billAmount: String, // 账单金额
    @SerializedName("commission") val commission: String, // 佣金
    @SerializedName("valid_count") val validCount: String // 有效数量
)
