/*
 * Reference-counted cache that keeps each entry in one of two maps: entries that callers hold are
 * never evicted, and unheld entries are kept in access order and trimmed by total bytes. get and
 * putIfAbsent each take a reference, which the caller balances with release. When the count
 * reaches zero, release moves the entry to idle and trims. peek and putIdle take no reference. One
 * lock guards the maps and counters, and onEvict and onWarn run after the lock is released, using
 * lists or messages built inside it.
 */
package app.media.cache

/**
 * 纯 HashMap + LinkedHashMap 实现的 LRU 缓存。
 *
 * 支持「引用计数防驱逐」：引用中的项不会被 LRU 淘汰。
 *
 * -- 双缓存策略（关键）--
 *   activeMap: 引用中的项（refCount > 0），**绝不**因 LRU 淘汰而驱逐。
 *              超过 maxActiveCount/maxActiveBytes 时告警（疑似引用忘记释放）。
 *   idleMap  : 无引用的项，走 LRU，maxIdleBytes 封顶。
 */
class LruCache2<K : Any, V : Any> constructor(
    private val maxIdleBytes: Int,
    private val maxActiveCount: Int = 40,
    private val maxActiveBytes: Long = 64L * 1024 * 1024,
    private val onEvict: (K, V) -> Unit = { _, _ -> },
    private val onWarn: (String) -> Unit = {},
) {
    // -- 双缓存：活跃引用 + 空闲 LRU
    private val activeMap = HashMap<K, RefCountedValue<V>>()
    // With access order, iteration starts at the least recently used entry, so trimIdle evicts
    // that one first. Reads through findEntry and peek also move an idle entry to the tail.
    private val idleMap = LinkedHashMap<K, RefCountedValue<V>>(16, 0.75f, true)

    private val lock = Any()

    // -- stats
    private var idleBytes = 0L
    private var activeBytes = 0L
    private var hitCount = 0
    private var missCount = 0
    private var overflowWarned = false   // 只告警一次，有项 release 回 idle 后重置

    // -- public stats ---------------------------------------------------------

    fun snapshot(): Stats = synchronized(lock) {
        Stats(
            activeCount = activeMap.size,
            activeBytes = activeBytes,
            idleCount = idleMap.size,
            idleBytes = idleBytes,
            maxIdleBytes = maxIdleBytes,
            hitCount = hitCount,
            missCount = missCount,
        )
    }

    data class Stats(
        val activeCount: Int,
        val activeBytes: Long,
        val idleCount: Int,
        val idleBytes: Long,
        val maxIdleBytes: Int,
        val hitCount: Int,
        val missCount: Int,
    )

    // -- internal support -------------------------------------------------------

    private fun trimIdle(evicted: MutableList<Pair<K, V>>) {
        /**
         * With maxIdleBytes 100 and idle entries of 60 then 50 bytes (110 total), the 60-byte
         * eldest goes and 50 remain. The empty check stops the loop if the sizes cannot be brought
         * under the limit.
         */
        while (idleBytes > maxIdleBytes && idleMap.isNotEmpty()) {
            val eldest = idleMap.entries.iterator().next()
            idleMap.remove(eldest.key)
            idleBytes -= eldest.value.size.toLong()
            evicted.add(eldest.key to eldest.value.value)
        }
    }

    private fun overflowWarning(): String? {
        // Fires when either the count limit or the byte limit is exceeded, and only once until a
        // release clears the flag. It returns the text so that onWarn is called outside the lock.
        if ((activeMap.size > maxActiveCount || activeBytes > maxActiveBytes) && !overflowWarned) {
            overflowWarned = true
            return "在用项异常增长（疑似漏 release）: ${activeMap.size} 项 / ${activeBytes / 1024}KB，" +
                "阈值 $maxActiveCount 项 / ${maxActiveBytes / 1024}KB"
        }
        return null
    }

    private fun collectIdle(evicted: MutableList<Pair<K, V>>) {
        for ((key, value) in idleMap) {
            evicted.add(key to value.value)
        }
        idleMap.clear()
        idleBytes = 0
    }

    /** 复用已有 entry：若在 idle 中则转为活跃，并增加一次引用 */
    private fun reuseEntry(cacheKey: K, entry: RefCountedValue<V>): V {
        // Only an idle hit moves the entry and its bytes to the active side. An active hit only
        // gains a reference.
        if (idleMap.remove(cacheKey) != null) {
            idleBytes -= entry.size.toLong()
            activeMap[cacheKey] = entry
            activeBytes += entry.size.toLong()
        }
        // Increments stop below Int.MAX_VALUE so the counter cannot overflow.
        if (entry.refCount < Int.MAX_VALUE - 1000) entry.refCount += 1
        return entry.value
    }

    private fun findEntry(cacheKey: K): RefCountedValue<V>? {
        return activeMap[cacheKey] ?: idleMap[cacheKey]
    }

    // -- core API ---------------------------------------------------------------

    /**
     * 按 key 取缓存值，**命中后调用方后续必须调用 [release]**。
     * - 活跃项：refCount++
     * - 空闲项：提升到活跃，refCount = 1
     * - 未命中：返回 null
     */
    fun get(cacheKey: K): V? {
        var result: V? = null
        var warn: String? = null
        synchronized(lock) {
            // Checks active first. It then removes the key from idle and promotes it with refCount
            // 1, and counts a miss only when both lookups fail.
            activeMap[cacheKey]?.let { entry ->
                if (entry.refCount < Int.MAX_VALUE - 1000) entry.refCount += 1
                hitCount++
                result = entry.value
            } ?: idleMap.remove(cacheKey)?.let { entry ->
                idleBytes -= entry.size
                entry.refCount = 1
                activeMap[cacheKey] = entry
                activeBytes += entry.size
                hitCount++
                warn = overflowWarning()
                result = entry.value
            } ?: run {
                missCount++
            }
        }
        warn?.let(onWarn)
        return result
    }

    /**
     * 只查不抢。调用方不需要 [release]。
     * 空闲层命中时**不会**把值提升到活跃层。
     */
    fun peek(cacheKey: K): V? = synchronized(lock) {
        val exists = activeMap[cacheKey] ?: idleMap[cacheKey]
        if (exists != null) hitCount++ else missCount++
        exists?.value
    }

    /**
     * 原子地 放入并占住引用；若已有则**不覆盖**old value，返回最终生效值。
     */
    fun putIfAbsent(cacheKey: K, value: V, size: Int): V {
        var warn: String? = null
        synchronized(lock) {
            // Non-local return: an existing entry gains a reference and its value is returned,
            // while the passed value is not stored.
            findEntry(cacheKey)?.let { return reuseEntry(cacheKey, it) }
            val newEntry = RefCountedValue(value, size)
            newEntry.refCount = 1
            activeMap[cacheKey] = newEntry
            activeBytes += size
            warn = overflowWarning()
        }
        warn?.let(onWarn)
        return value
    }

    /**
     * 放入但**不占住引用**（只进 idle）；若已有则返回已有值。
     */
    fun putIdle(cacheKey: K, value: V, size: Int): V {
        val evicted = ArrayList<Pair<K, V>>()
        synchronized(lock) {
            // An existing key, active or idle, keeps its entry, and that entry's value is
            // returned.
            findEntry(cacheKey)?.let { return it.value }
            idleMap[cacheKey] = RefCountedValue(value, size)
            idleBytes += size
            // Trimming can evict the new entry itself. With maxIdleBytes 100 and an empty idle
            // map, a 150-byte entry is evicted at once and reported to onEvict, yet its value is
            // still returned.
            trimIdle(evicted)
        }
        evicted.forEach { (k, v) -> onEvict(k, v) }
        return value
    }

    /** 释放一次引用。归零后从活跃 > 空闲，并走 LRU 检查。 */
    fun release(cacheKey: K) {
        val evicted = ArrayList<Pair<K, V>>()
        synchronized(lock) {
            // A key that is idle or absent is ignored, so release without a matching reference has
            // no effect.
            activeMap[cacheKey]?.let { entry ->
                entry.refCount -= 1
                if (entry.refCount <= 0) {
                    activeMap.remove(cacheKey)
                    activeBytes -= entry.size
                    // Entries in idleMap always hold refCount 0. This is what get's promotion to 1
                    // relies on.
                    entry.refCount = 0
                    idleMap[cacheKey] = entry
                    idleBytes += entry.size
                    overflowWarned = false
                    trimIdle(evicted)
                }
            }
        }
        evicted.forEach { (k, v) -> onEvict(k, v) }
    }

    /**
     * 清空**全部 idle**。active 项不动（引用中的禁止驱逐）。
     * 返回被物理清除的 idle 项数量。
     */
    fun evictAll(): Int {
        val evicted = ArrayList<Pair<K, V>>()
        synchronized(lock) {
            // Active entries stay put. The returned count is the number of idle entries passed to
            // onEvict.
            collectIdle(evicted)
        }
        evicted.forEach { (k, v) -> onEvict(k, v) }
        return evicted.size
    }

    // -- entry ------------------------------------------------------------------

    private class RefCountedValue<V>(val value: V, val size: Int) {
        /**
         * 0 while the entry is idle, at least 1 while it is in activeMap.
         */
        var refCount: Int = 0
    }

    companion object
}
