package com.dratera.biubiuclubchat.data.response.task

import com.google.gson.annotations.SerializedName as c_2

//prize相关数据类
/**
 * 奖励领取响应数据
 */
data class ReceivePrizeResponse(
    @c_2("rewards")
    val rewards: List<TaskReward>
)
