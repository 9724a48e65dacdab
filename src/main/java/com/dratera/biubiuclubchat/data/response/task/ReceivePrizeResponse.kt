package com.dratera.biubiuclubchat.data.response.task

import com.google.gson.annotations.SerializedName

//prize相关数据类
/**
 * 奖励领取响应数据
 */
data class ReceivePrizeResponse(
    @SerializedName("rewards")
    val rewards: List<TaskReward>
)
