package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName

/**
 * 关键字段映射:
 * - rank: 奖励下标
 * - percent: 占比
 * - reward: 奖励数量
 */
data class PrizePreviewItem(
    @SerializedName("rank") val rank: Int = 0,

    @SerializedName("percent") val percent: Int = 0,

    @SerializedName("reward") val reward: Long = 0L
)
