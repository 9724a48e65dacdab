package com.dratera.biubiuclubchat.ads.rewarded

/**
 * 激励广告运行态快照。
 *
 * @param phase 当前阶段
 * @param reason 原因；允许为空
 */
data class RewardedAdState(
    val phase: RewardedAdPhase = RewardedAdPhase.IDLE,
    val reason: String? = null
)
