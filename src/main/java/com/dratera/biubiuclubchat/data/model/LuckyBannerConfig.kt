/*
 * Holds the lucky gift banner tiers, each mapping a win amount range to a background, and picks
 * the tier for a given amount. It starts from three built-in tiers with local mipmap backgrounds.
 * updateFromApi can replace them with enabled type-2 server items whose backgrounds come from
 * fileUrl, and resetToDefault restores the built-ins. Every lookup reads the shared
 * currentBannerLevels, so results depend on whichever update or reset ran last.
 */
package com.dratera.biubiuclubchat.data.model

import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.gift.LuckyAnimationItem

/**
 * Lucky Gift Banner 中奖奖池配置
 */
object LuckyBannerConfig {

    /**
     * 动画类型：能量球
     */
    const val TYPE_ENERGY_BALL = 1

    /**
     * 动画类型：Banner 专属
     */
    const val TYPE_BANNER = 2

    /**
     * 默认配置(后台没有下发有效配置时使用)
     */
    private val defaultBannerLevels = listOf(
        LuckyAnimationLevel(
            rewardType = TYPE_BANNER,
            minAmount = 1_000_000L,
            maxAmount = 10_000_000L,
            background = R.mipmap.lucky_banner_lv1
        ),
        LuckyAnimationLevel(
            rewardType = TYPE_BANNER,
            minAmount = 10_000_001L,
            maxAmount = 50_000_000L,
            background = R.mipmap.lucky_banner_lv2
        ),
        LuckyAnimationLevel(
            rewardType = TYPE_BANNER,
            minAmount = 50_000_001L,
            maxAmount = Long.MAX_VALUE,
            background = R.mipmap.lucky_banner_lv3
        )
    )

    /**
     * 当前使用的配置(支持从后台动态更新)
     */
    private var currentBannerLevels: List<LuckyAnimationLevel> = defaultBannerLevels

    /**
     * 从后台数据更新配置
     */
    fun updateFromApi(items: List<LuckyAnimationItem>) {
        // An empty list keeps the current tiers rather than clearing them.
        if (items.isEmpty()) return
        // Items of other types or with enabled other than 1 are dropped, and decorUrl stays at its
        // empty default.
        val bannerLevels = items
            .filter { it.rewardType == TYPE_BANNER && it.enabled == 1 }
            .map { item ->
                LuckyAnimationLevel(
                    rewardType = TYPE_BANNER,
                    minAmount = item.minPoint,
                    maxAmount = item.maxPoint,
                    background = item.fileUrl
                )
            }
        // If no item passes the filter, the previous tiers stay in use.
        if (bannerLevels.isNotEmpty()) {
            // Sorting by minAmount lets the lastOrNull fallback in getBannerLevel return the
            // highest tier the amount reaches.
            currentBannerLevels = bannerLevels.sortedBy { it.minAmount }
        }
    }

    /**
     * 重置到默认配置
     */
    fun resetToDefault() {
        currentBannerLevels = defaultBannerLevels
    }

    /**
     * 获取与当前金额匹配的 Banner 等级
     */
    fun getBannerLevel(totalAmount: Long): LuckyAnimationLevel {
        // Returns the first range containing the amount. Amounts in no range fall back to the highest
        // level whose minAmount they reach, or the first level, so with defaults 500_000 gets lv1.
        return currentBannerLevels.find { level ->
            totalAmount >= level.minAmount && totalAmount <= level.maxAmount
        } ?: currentBannerLevels.lastOrNull { totalAmount >= it.minAmount }
            ?: currentBannerLevels.firstOrNull() ?: defaultBannerLevels.first()
    }

    /**
     * 根据中奖金额获取背景
     */
    fun getBannerBackground(totalAmount: Long): Any {
        // The result is a mipmap Int for default tiers and the fileUrl value for server tiers, so
        // callers must handle both.
        return getBannerLevel(totalAmount).background
    }

    /**
     * 获取与当前金额匹配的 Banner 等级的装饰物URL
     */
    fun getDecorUrl(totalAmount: Long): String {
        // This is empty for both default and server-built tiers, since neither sets decorUrl.
        return getBannerLevel(totalAmount).decorUrl
    }

    /**
     * 获取全部配置
     */
    fun getAllConfigs(): Map<Int, List<LuckyAnimationLevel>> {
        // Only the banner type key is present, because energy-ball tiers are not stored here.
        return mapOf(TYPE_BANNER to currentBannerLevels)
    }
}
