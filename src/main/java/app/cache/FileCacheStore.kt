/*
 * Adapts DiskLruCache to the Cache interface. String keys pass through hashKey before they reach
 * the disk cache. The wrappers expose slot 0 of each entry as metadata and slot 1 as data. Entries
 * live under the given path, and total size is bounded by maxSize.
 */
package app.cache

import concurrency.CollectContext
import okio.h_2
import okio.i0_2
import okio.k_2

class FileCacheStore(
    val maxSize: Long,
    val path: i0_2,
    override val fileSystem: k_2,
    context: CollectContext
) : Cache {

    /**
     * valueCount = 2 gives each entry the two slots that the wrappers address as index 0
     * (metadata) and index 1 (data). Changing it means changing those indices too.
     */
    private val diskCache = DiskLruCache(
        fileSystem = fileSystem,
        directory = path,
        coroutineContext = context,
        maxSize = maxSize,
        appVersion = 3,
        valueCount = 2
    )

    companion object {
        private fun String.hashKey() = h_2
            .d
            .encodeUtf8(this)
            .z()
            .l()
    }


    /**
     * Each property getter calls the delegate again, so every read of snapshot builds a new
     * wrapper, or yields null when the delegate has no snapshot.
     */
    private class CacheEditor(val delegate: DiskLruCache.Editor) : Cache.Editor {
        override val snapshot: Cache.Snapshot? get() = delegate.snapshot()?.let { CacheSnapshot(it) }
        override val data: i0_2 get() = delegate.newSource(1)
        override val metadata: i0_2 get() = delegate.newSource(0)
        override fun abort() = delegate.abort()
    }

    /**
     * edit yields null whenever the delegate refuses an editor. close hands the release of the
     * entry back to DiskLruCache.
     */
    private class CacheSnapshot(val delegate: DiskLruCache.Snapshot) : Cache.Snapshot {
        override val data: i0_2 get() = delegate.source(1)
        override val metadata: i0_2 get() = delegate.source(0)
        override fun edit(): Cache.Editor? = delegate.edit()?.let { CacheEditor(it) }
        override fun close() = delegate.close()
    }

    /**
     * Returns null when DiskLruCache hands out no editor for the hashed key; otherwise the editor
     * is wrapped.
     */
    override fun edit(key: String): Cache.Editor? {
        return diskCache.edit(key.hashKey())?.let { CacheEditor(it) }
    }

    /**
     * Returns null when nothing is stored under the hashed key.
     */
    override fun get(key: String): Cache.Snapshot? {
        return diskCache.get(key.hashKey())?.let { CacheSnapshot(it) }
    }
}
