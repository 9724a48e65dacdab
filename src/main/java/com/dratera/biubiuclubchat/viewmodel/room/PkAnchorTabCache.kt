/*
 * Pairs an anchor list with its load time on the elapsed-realtime clock.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import android.os.SystemClock
import com.dratera.biubiuclubchat.data.response.stream.PkAnchorItem

/** PK 主播列表缓存，加载 30 秒后过期。 */
data class PkAnchorTabCache(
    val anchors: List<PkAnchorItem>,
    val loadedAtElapsed: Long
) {
    /**
     * Strictly greater: loaded at 100000, still fresh at 130000, expired at 130001.
     */
    fun isExpired(): Boolean =
        SystemClock.elapsedRealtime() - loadedAtElapsed > PK_ANCHOR_TAB_CACHE_TTL_MS

    companion object {
        private const val PK_ANCHOR_TAB_CACHE_TTL_MS = 30_000L
    }
}
