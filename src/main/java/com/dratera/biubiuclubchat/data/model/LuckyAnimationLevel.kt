package com.dratera.biubiuclubchat.data.model

/**
 * Lucky 动画等级
 */
data class LuckyAnimationLevel(
    val rewardType: Int,      // 2=Banner专属
    val minAmount: Long,      // 最小金额
    val maxAmount: Long,      // 最大金额
    val background: Any,      // 背景(mipmap 资源ID 或 URL)
    val decorUrl: String = ""  // 装饰物URL
)
