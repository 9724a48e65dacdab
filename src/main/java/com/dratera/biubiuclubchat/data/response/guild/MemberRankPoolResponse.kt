package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName

/** 成员排行榜奖池响应 — 奖池金额 + 倒计时 + 奖励列表 + 跳转说明 */
data class MemberRankPoolResponse(
    @SerializedName("status") val status: Int = 0, // 状态
    @SerializedName("pool_amount") val poolAmount: String = "0", // 奖池总金额
    @SerializedName("countdown") val countdown: Long = 0L, // 倒计时
    @SerializedName("start_time") val startTime: String = "", // 开始时间
    @SerializedName("help_jump_url") val helpJumpUrl: String = "", // 说明页 URL
    @SerializedName("rewards") val rewards: List<RankRewardItem> = emptyList() // 排名奖励列表
)
