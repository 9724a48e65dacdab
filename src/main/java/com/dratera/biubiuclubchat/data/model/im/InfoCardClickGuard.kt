/*
 * Filters card taps. A card without a jump is always refused, and after an accepted tap any
 * further tap within intervalMillis is refused. For example, a tap accepted at 5000 ms means one
 * at 5999 is refused and one at 6000 is accepted.
 */
package com.dratera.biubiuclubchat.data.model.im

/**
 * 图文卡点击守卫：无跳转的卡片不接受；
 * 按 intervalMillis（默认 1 秒）频率节流，过滤重复点击。
 */
class InfoCardClickGuard(
    private val clockMillis: () -> Long = { System.nanoTime() / 1_000_000 },
    private val intervalMillis: Long = 1_000L,
) {
    private var lastAcceptedAt: Long? = null

    fun tryAccept(card: IMMessageContent.InfoCard): Boolean {
        // 仅处理 hasJump 检查和频率节流
        if (!card.hasJump) return false
        val now = clockMillis()
        val last = lastAcceptedAt
        if (last != null && now - last < intervalMillis) return false
        lastAcceptedAt = now
        return true
    }
}
