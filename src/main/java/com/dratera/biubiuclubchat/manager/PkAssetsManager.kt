/*
 * Loads the PK group's key-to-url list and splits it by key. Keys in LOCAL_FILE_ASSETS resolve to
 * cached local files, and any that are not cached are downloaded concurrently and checked as
 * Lottie JSON. Every other url goes to the prefetcher, and no local path is kept for it. Resolved
 * paths are merged into the files flow in two stages, cached hits first and new downloads after. A
 * mutex makes repeated preload calls run one at a time.
 */
package com.dratera.biubiuclubchat.manager

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject
import timber.log.Timber

/**
 * PK 分组素材的本地路径索引。
 *
 * 1. [LOCAL_FILE_ASSETS] 里的素材 → 通过 [RemoteJsonCache] 下载到本地（用 [isLottieJson] 校验），
 *    本地路径通过 [files] 暴露。
 * 2. 其它素材 → 把 url 交给 animationResourceManager.prefetch 预热，本类不暴露本地路径。
 */
@Singleton
class PkAssetsManager @Inject constructor(
    private val appAssetsManager: AppAssetManager,
    private val remoteJsonCache: RemoteJsonCache,
    private val animationResourceManager: AlphaPlayerPrefetcher
) {

    /**
     * Only preload writes this map, always inside the lock, and only by adding entries, so a key
     * stays once it is ready.
     */
    private val _files = MutableStateFlow<Map<String, String>>(emptyMap())

    /** 素材 key → 本地文件绝对路径。 */
    val files: StateFlow<Map<String, String>> = _files.asStateFlow()

    /**
     * Serializes whole preload runs so their read-then-write merges of _files cannot overwrite
     * each other.
     */
    private val lock = Mutex()

    /** 加锁拉取 PK 分组清单并下载素材，下完后刷新 [files]。 */
    suspend fun preload() {
        lock.withLock {
            val assets = appAssetsManager.urlsOfGroup(GROUP_CODE)
            if (assets.isEmpty()) {
                Timber.tag(TAG).d("清单里没有 %s 分组,全部走内置兜底", GROUP_CODE)
                return
            }

            // 按 key 分流：本地文件素材先查缓存，未缓存的待下载；其它交给 animationResourceManager 预热。
            val jsonTargets = mutableMapOf<String, String>()
            // Insertion order follows the manifest, so the log lists keys and downloads start in
            // that order.
            val missing = LinkedHashMap<String, String>()
            assets.forEach { (fileName, url) ->
                if (fileName in LOCAL_FILE_ASSETS) {
                    val cached = remoteJsonCache.fileOf(fileName, url)
                    if (cached != null) jsonTargets[fileName] = cached.absolutePath
                    else missing[fileName] = url
                } else {
                    animationResourceManager.prefetch(url)
                    Timber.tag(TAG).d("按 URL 播放的素材，交给 AnimationResourceManager 预热: %s", fileName)
                }
            }
            if (jsonTargets.isNotEmpty()) {
                // Publishing cached hits before any download lets collectors use them immediately.
                _files.value = _files.value + jsonTargets
            }
            Timber.tag(TAG).d(
                "预热 %s: 共 %d 项, JSON 已缓存 %d, 待下载 %d %s",
                GROUP_CODE, assets.size, jsonTargets.size, missing.size, missing.keys
            )
            // The run ends here when every local key was already cached or the group has no local
            // keys.
            if (missing.isEmpty()) return

            // 未缓存的并发下载，下载成功后取本地路径。
            val start = System.currentTimeMillis()
            val fetched = coroutineScope {
                missing.map { (name, url) ->
                    async {
                        // A null from download, which may include content that fails isLottieJson
                        // (for example a missing or empty "layers" array, or unparsable text),
                        // makes this task yield null, and filterNotNull drops it.
                        remoteJsonCache.download(name, url, ::isLottieJson) ?: return@async null
                        // The path is read back through fileOf, so a download that fileOf still
                        // cannot find is dropped too.
                        remoteJsonCache.fileOf(name, url)?.let { name to it.absolutePath }
                    }
                }.awaitAll().filterNotNull().toMap()
            }

            // Keys that failed are simply absent from the map, and a later preload retries them.
            if (fetched.isNotEmpty()) _files.value = _files.value + fetched
            Timber.tag(TAG).d(
                "预热完成(%dms): 新下载 %d/%d, 当前就绪 %d 项 %s",
                System.currentTimeMillis() - start,
                fetched.size,
                missing.size,
                _files.value.size,
                _files.value.keys
            )
        }
    }

    /** JSON 校验：layers 数组非空即视为合法的 Lottie JSON。 */
    private fun isLottieJson(content: String): Boolean = runCatching {
        (JSONObject(content).optJSONArray("layers")?.length() ?: 0) > 0
    }.getOrDefault(false)

    companion object {
        private const val TAG = "PkAssets"

        /** PK 素材的分组码。 */
        const val GROUP_CODE = "CROSS_LIVE_PK"

        /**
         * 需要下载到本地文件的素材 key；不在这张表里的一律交给 animationResourceManager 预热。
         */
        val LOCAL_FILE_ASSETS: Set<String> = setOf(
            "pk_countdown",
            "pk_result_win",
            "pk_result_lose",
            "pk_result_draw"
        )
    }
}
