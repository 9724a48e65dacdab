package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName

/**
 * 等级信息
 * @property name 等级名称
 * @property commissionRate 佣金比例
 */
data class LevelInfo(
    @SerializedName("commission_rate") val commissionRate: String, // 佣金比例
    @SerializedName("name") val name: String // 等级名称
)
