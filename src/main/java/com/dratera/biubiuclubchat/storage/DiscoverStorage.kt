/*
 * Persists one counter, the last read like count, under a fixed key with default 0.
 */
package com.dratera.biubiuclubchat.storage

object DiscoverStorage {
    private const val KEY_LAST_READ_LIKE_COUNT = "discover_last_read_like_count"

    /** 上次已读的点赞数量 */
    var lastReadLikeCount: Int by StorageDelegates.storage(0, KEY_LAST_READ_LIKE_COUNT)
}
