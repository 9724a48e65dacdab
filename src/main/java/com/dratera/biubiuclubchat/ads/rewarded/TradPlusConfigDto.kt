package com.dratera.biubiuclubchat.ads.rewarded

/**
 * 激励广告配置 DTO。
 *
 * @param enabled 总开关
 * @param appId 应用标识
 * @param rewarded 按位置分组的激励广告位配置
 */
data class TradPlusConfigDto(
    val enabled: String = "0",
    val appId: String = "",
    val rewarded: Map<String, RewardedAdSlotConfig> = emptyMap()
)
