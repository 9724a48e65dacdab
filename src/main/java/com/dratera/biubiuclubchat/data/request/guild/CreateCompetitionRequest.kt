/*
 * Body for creating a competition from a prize pool amount, a duration, a reward count and a start
 * time sent as a string.
 */
package com.dratera.biubiuclubchat.data.request.guild

import com.google.gson.annotations.SerializedName

data class CreateCompetitionRequest(
    /** 奖池金额 */
    @SerializedName("prize_pool")
    val prizePool: Int,
    /** 竞赛时长 */
    @SerializedName("duration")
    val duration: Int,
    /** 奖励人数 */
    @SerializedName("reward_count")
    val rewardCount: Int,
    /** 开始时间 */
    @SerializedName("start_time")
    val startTime: String
)
