package app.media.cache

import android.content.Context
import android.graphics.Bitmap
import android.util.LruCache
import coil3.BitmapImage
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.request.transformations
import com.dratera.biubiuclubchat.utils.CdnImageUtils
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.SVGACancelToken
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber
import coil3.transform.CircleCropTransformation as CircleBitmapTransformation
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume

/**
 * SVGA 资源缓存与加载管理中心
 */
object SvgaCache {

    /**
     * Reference counts for bitmaps, keyed like the bitmap cache as "<url>|circle=<flag>". Each
     * successful loadBitmap increments the count, release decrements it, and eviction or clearing
     * removes it.
     */
    private val refCounts = ConcurrentHashMap<String, AtomicInteger>()
    /**
     * At most 5 loads hold a decode permit at once. That permit covers the whole of
     * downloadVideoAccess, both the download and the parse.
     */
    private val decodeSemaphore = Semaphore(5)
    /**
     * Only low-priority loads take this permit, so at most 2 of them run at once.
     */
    private val downloadSemaphore = Semaphore(2)

    /**
     * Holds one deferred per URL whose load is in flight. Concurrent callers for the same URL
     * await it instead of downloading again.
     */
    private val pendingLoads = ConcurrentHashMap<String, CompletableDeferred<SVGAVideoEntity?>>()

    /**
     * 网络请求客户端。单例共享。
     */
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    /**
     * Shortens a URL for logs to host, "...", and the last path segment. Host "h" with path
     * "/x/y.svga" gives "h/.../y.svga". A path ending in "/" gives an empty last segment. A
     * malformed URL gives "invalid-url".
     */
    private fun redactUrl(url: String): String {
        return try {
            val u = URL(url)
            "${u.host ?: "unknown"}/.../${u.path?.split("/")?.lastOrNull() ?: "unknown"}"
        } catch (e: Exception) {
            "invalid-url"
        }
    }

    private val maxMemory = Runtime.getRuntime().maxMemory()

    /**
     * Memory budget in MB for idle video entities, chosen from the max heap size. A 192MB heap
     * gives 10, a 300MB heap gives 25, and 512MB or more gives 50.
     */
    private val videoCacheMb = when {
        maxMemory < 256 * 1024 * 1024 -> 10
        maxMemory < 384 * 1024 * 1024 -> 25
        else -> 50
    }

    /**
     * Uses the budget in bytes, so 25MB becomes 26,214,400. Every value the cache evicts has its
     * entity cleared, so an evicted entity must not be reused.
     */
    private val videoCache = LruCache2<String, SvgaCacheValue>(
        maxIdleBytes = videoCacheMb * 1024 * 1024,
        onEvict = { _, value ->
            value.clear()
        },
        onWarn = { msg -> Timber.tag("BiuAlphaPlayer").d("SVGACache: $msg") }
    )

    /**
     * Bitmap budget follows the same heap thresholds: 5, 8 or 10 MB.
     */
    private val bitmapCacheMb = when {
        maxMemory < 256 * 1024 * 1024 -> 5
        maxMemory < 384 * 1024 * 1024 -> 8
        else -> 10
    }

    /**
     * Size is counted in bytes. A 200x200 ARGB_8888 bitmap is 160,000 bytes, so the 10MB budget of
     * 10,485,760 bytes holds about 65 of them.
     */
    private val bitmapCache = object : LruCache<String, Bitmap>(bitmapCacheMb * 1024 * 1024) {
        override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount
        // Android's LruCache passes evicted=true both for trimming and for evictAll. So clearing
        // the cache or exceeding its size drops the matching reference count, while an overwrite
        // by put keeps it.
        override fun entryRemoved(evicted: Boolean, key: String, oldValue: Bitmap, newValue: Bitmap?) {
            if (evicted) {
                refCounts.remove(key)
            }
        }
    }

    init {
        Timber.tag("BiuAlphaPlayer").i(
            "SVGACache: 初始化完成, maxHeap: ${maxMemory / 1024 / 1024}MB, " +
                "VideoCache: ${videoCacheMb}MB, BitmapCache: ${bitmapCacheMb}MB"
        )
    }

    /**
     * Dropping pendingLoads entries does not stop loads already running. They still complete their
     * deferreds for callers already awaiting. New callers for the same URL start a fresh load.
     */
    fun clearAll() {
        val released = videoCache.evictAll()
        bitmapCache.evictAll()
        refCounts.clear()
        pendingLoads.clear()
        Timber.i("SVGACache: 所有缓存已清空（释放空闲 VideoEntity $released 项${describeCache()}）")
    }

    fun clearBitmaps() {
        bitmapCache.evictAll()
        refCounts.clear()
        Timber.i("SVGACache: Bitmap 缓存已清空")
    }

    fun clearVideos() {
        val released = videoCache.evictAll()
        pendingLoads.clear()
        Timber.i("SVGACache: SVGAVideoEntity 缓存已清空（释放空闲 $released 项${describeCache()}）")
    }

    /**
     * The key must match what loadBitmap built, e.g. url "a" with circle=true is "a|circle=true".
     */
    fun release(url: String, circle: Boolean) {
        val key = "$url|circle=$circle"
        // An unknown key yields 0. Any count at or below zero removes the entry, so a stray extra
        // release leaves no negative count behind.
        val count = refCounts[key]?.decrementAndGet() ?: 0
        if (count <= 0) {
            refCounts.remove(key)
        }
    }

    /**
     * Video entries are keyed by the raw URL, without the circle suffix used for bitmaps.
     */
    fun removeVideo(url: String) {
        videoCache.release(url)
    }

    /**
     * Returns an empty string when no entries are active. Otherwise it returns text appended to
     * the clear logs, reporting entries that stayed in use.
     */
    private fun describeCache(): String {
        val snap = videoCache.snapshot()
        return if (snap.activeCount > 0) "，在用 ${snap.activeCount} 项/${snap.activeBytes / 1024}KB 保留" else ""
    }

    /**
     * Returns a cached entity if present. Otherwise the first caller for a URL becomes the loader
     * through pendingLoads, and later callers wait for its result. Returns null for a blank URL, a
     * failed download or a failed parse.
     */
    suspend fun loadVideo(
        context: Context,
        url: String,
        decodeDirectly: Boolean,
        highPriority: Boolean = true,
        inUse: Boolean = false,
        onProgress: ((Float) -> Unit)? = null
    ): SVGAVideoEntity? {
        // 非直接解析模式下，URL 为空时返回 null
        if (!decodeDirectly && url.isBlank()) {
            Timber.w("SVGACache: URL 为空")
            return null
        }

        // 记录当前缓存项数量
        val snap = videoCache.snapshot()
        // Active and idle entries are summed. Reaching 100 only logs a warning; loading goes on.
        val currentSize = snap.activeCount + snap.idleCount
        if (currentSize >= 100) {
            Timber.w("SVGACache: 缓存项数量达到上限: $currentSize / 100")
        }

        // Callers with inUse read through peek, and the others through get. The get path is the
        // one the later comment marks as updating LRU order.
        val cached = if (inUse) videoCache.peek(url) else videoCache.get(url)
        if (cached != null) {
            return cached.videoEntity
        }

        val myDeferred = CompletableDeferred<SVGAVideoEntity?>()
        // putIfAbsent is atomic, so among concurrent callers for a URL exactly one gets null back
        // and performs the load.
        val existingDeferred = pendingLoads.putIfAbsent(url, myDeferred)

        if (existingDeferred != null) {
            // 同一 URL 已在加载中，等待其结果
            val result = try {
                // This throws CancellationException in two cases. One is when the loader was
                // cancelled and completed the deferred exceptionally. The other is when this
                // caller itself is cancelled.
                existingDeferred.await()
            } catch (e: CancellationException) {
                // 对方任务被取消：自身仍活跃时重新发起加载
                coroutineContext.ensureActive()
                // Reached only if this caller is still active. The retry may find a newer loader
                // or become the loader itself.
                return loadVideo(context, url, decodeDirectly, highPriority, inUse, onProgress)
            } catch (e: Exception) {
                Timber.e(e, "SVGACache: 等待下载失败: " + redactUrl(url))
                null
            } ?: return null

            // inUse callers take the loader's entity directly, without going back through the
            // cache.
            if (inUse) return result

            val latest = videoCache.get(url) // 触发 LRU
            if (latest != null) return latest.videoEntity

            // 缓存中已不存在时重新加载
            // The entry was evicted between the loader finishing and this check, and eviction
            // cleared its entity, so the load runs again instead of reusing it.
            return loadVideo(context, url, decodeDirectly, highPriority, inUse, onProgress)
        }

        try {
            // 高优先级只占用解析信号量；否则先获取下载信号量
            var entity = if (highPriority) {
                // High-priority loads skip the download queue and compete only for the 5 decode
                // permits.
                decodeSemaphore.withPermit {
                    downloadVideoAccess(
                        context = context,
                        url = url,
                        decodeDirectly = decodeDirectly,
                        onProgress = onProgress
                    )
                }
            } else {
                // Low-priority loads wait for a download permit before a decode permit, so they
                // share the decode slots with high-priority loads.
                downloadSemaphore.withPermit {
                    decodeSemaphore.withPermit {
                        downloadVideoAccess(
                            context = context,
                            url = url,
                            decodeDirectly = decodeDirectly,
                            onProgress = onProgress
                        )
                    }
                }
            }

            // 存入缓存
            if (entity != null) {
                val value = SvgaCacheValue(entity)
                // inUse results go in through putIfAbsent, and others through putIdle. Either call
                // returns the instance the cache now holds.
                val stored = if (inUse) {
                    videoCache.putIfAbsent(url, value, value.size)
                } else {
                    videoCache.putIdle(url, value, value.size)
                }
                // An identity check. If another load stored a value first, this copy is cleared
                // and the stored entity is returned, so only one entity per URL stays alive.
                if (stored !== value) {
                    // 缓存中已有其他实例：释放本次结果，改用已缓存的实例
                    value.clear()
                    entity = stored.videoEntity
                }
                Timber.tag("BiuAlphaPlayer").i("SVGACache: 成功入库 -> ${redactUrl(url)}, size=${value.size / 1024}KB")
            } else {
                Timber.tag("BiuAlphaPlayer").w("SVGACache: 任务执行失败(空结果) -> ${redactUrl(url)}")
            }

            // Waiters wake here, before the finally block removes the map entry.
            myDeferred.complete(entity)
            return entity

        } catch (e: CancellationException) {
            // The entry is removed before completing, so a waiter retrying from its cancellation
            // branch cannot find this same failed deferred and loop on it.
            pendingLoads.remove(url, myDeferred)
            // 取消时让等待者收到异常，由其自行重试
            myDeferred.completeExceptionally(e)
            throw e // 重要：必须重新抛出，让协程取消传播
        } catch (e: Exception) {
            Timber.tag("BiuAlphaPlayer").e(e, "SVGACache: 调度链路异常 -> ${redactUrl(url)}")
            // Waiters see a non-cancellation exception and return null; they do not retry.
            myDeferred.completeExceptionally(e)
            return null
        } finally {
            // The two-argument remove deletes only this call's own deferred. A newer loader's
            // entry is kept, for example one installed after clearVideos.
            pendingLoads.remove(url, myDeferred)
        }
    }

    /**
     * Returns a cached, unrecycled bitmap and bumps its reference count. Otherwise it loads one
     * through Coil and caches it. Returns null when the URL cannot be completed, when the result
     * is not a bitmap, or on error.
     */
    suspend fun loadBitmap(context: Context, url: String, circle: Boolean): Bitmap? {
        val completeUrl = CdnImageUtils.completeUrl(url)
        if (completeUrl.isBlank()) {
            Timber.w("SVGACache: Bitmap URL 处理失败: ${redactUrl(url)}")
            return null
        }

        // The key uses the raw URL rather than completeUrl, with the circle flag appended.
        val cacheKey = "$url|circle=$circle"
        val cached = bitmapCache.get(cacheKey)
        // A recycled bitmap counts as a miss; the reload overwrites its entry.
        if (cached != null && !cached.isRecycled) {
            refCounts.getOrPut(cacheKey) { AtomicInteger(0) }.incrementAndGet()
            return cached
        }

        return try {
            // allowHardware(false) asks Coil for a software bitmap, and the circle crop is added
            // only when requested.
            val request = ImageRequest.Builder(context)
                .data(completeUrl)
                .allowHardware(false)
                .apply { if (circle) transformations(CircleBitmapTransformation()) }
                .build()

            val result = SingletonImageLoader.get(context).execute(request)
            // Image types other than BitmapImage become null and are not cached.
            val bitmap = result.image?.let { (it as? BitmapImage)?.bitmap }

            bitmap?.let {
                bitmapCache.put(cacheKey, it)
                refCounts.getOrPut(cacheKey) { AtomicInteger(0) }.incrementAndGet()
            }
            bitmap
        } catch (e: Exception) {
            Timber.e(e, "SVGACache: Bitmap 加载失败: ${redactUrl(url)}")
            null
        }
    }

    /**
     * 使用 OkHttp 下载 SVGA 文件并解析，或直接交由解析器按 url 解析。
     *
     * @param decodeDirectly 为 true 时不经本地文件，直接由解析器解析
     * @param onProgress 下载进度回调（主线程）
     */
    private suspend fun downloadVideoAccess(
        context: Context,
        url: String,
        decodeDirectly: Boolean,
        onProgress: ((Float) -> Unit)?
    ): SVGAVideoEntity? {
        // Held outside withContext so the outer catch can clear an entity that was decoded just
        // before cancellation arrived.
        var entity: SVGAVideoEntity? = null
        try {
            return withContext(Dispatchers.IO) {
                if (decodeDirectly) {
                    val parser = SVGAParser(context.applicationContext)
                    // The direct mode skips the local file and hands the URL straight to the
                    // parser.
                    val result = decodeWithCancel { callback, token ->
                        parser.decodeFromURL(url, callback, null, token)
                    }
                    entity = result
                    return@withContext result
                }

                // The file is named by url.hashCode(), e.g. a hash of -123 gives "-123.svga". An
                // existing non-empty file is parsed without downloading.
                val tempFile = File(CacheDirs.svgaCacheDir, "${url.hashCode()}.svga")

                // 本地没有可用的缓存文件时才下载
                if (!tempFile.exists() || tempFile.length() == 0L) {
                    val request = Request.Builder().url(url).build()

                    // Turns OkHttp's enqueue callback into a suspend call. A network failure
                    // resumes with null, and cancelling the coroutine cancels the call.
                    val response = suspendCancellableCoroutine<Response?> { continuation ->
                        val downloadCall = httpClient.newCall(request)
                        continuation.invokeOnCancellation {
                            Timber.tag("BiuAlphaPlayer")
                                .w("SVGACache: 协程取消，掐断下载连接 url=" + redactUrl(url))
                            downloadCall.cancel()
                        }
                        downloadCall.enqueue(object : Callback {
                            override fun onFailure(call: Call, e: IOException) {
                                if (continuation.isActive) {
                                    continuation.resume(null)
                                }
                            }

                            // If the coroutine is already cancelled, the resume is rejected and
                            // its handler closes the unused response.
                            override fun onResponse(call: Call, response: Response) {
                                // 协程已取消时关闭未被使用的响应
                                continuation.resume(response) { _, rejected, _ -> rejected.close() }
                            }
                        })
                    } ?: return@withContext null

                    // use closes the response on every return path below.
                    response.use {
                        if (!response.isSuccessful) return@withContext null

                        val body = response.body ?: return@withContext null
                        // OkHttp reports -1 when the length is unknown. Such a body passes the
                        // size check, and progress then reports only the initial 0.
                        val contentLength = body.contentLength()

                        // 限制 SVGA 文件最大 15MB
                        val MAX_SVGA_SIZE = 15 * 1024 * 1024L
                        // The limit is 15,728,640 bytes, so a declared 16MB body is rejected
                        // before any bytes are written.
                        if (contentLength > MAX_SVGA_SIZE) {
                            Timber.tag("BiuAlphaPlayer").w("SVGACache: [REJECT] 文件超限 -> ${contentLength / 1024}KB")
                            return@withContext null
                        }

                        try {
                            FileOutputStream(tempFile).use { output ->
                                body.byteStream().use { input ->
                                    val buffer = ByteArray(8 * 1024)
                                    var bytesRead: Int
                                    var totalBytesRead = 0L

                                    // Progress callbacks always run on the main thread, starting
                                    // with 0 before the first chunk.
                                    withContext(Dispatchers.Main) { onProgress?.invoke(0f) }

                                    while (input.read(buffer).also { bytesRead = it } != -1) {
                                        // Cancellation is checked once per 8KB chunk. The throw is
                                        // caught below, which deletes the partial file.
                                        if (!isActive) {
                                            throw CancellationException("Download cancelled")
                                        }
                                        output.write(buffer, 0, bytesRead)
                                        totalBytesRead += bytesRead

                                        // 更新进度
                                        if (contentLength > 0) {
                                            // 2,097,152 bytes read of 8,388,608 gives 0.25.
                                            // coerceIn keeps the value at 1 if the body runs past
                                            // its declared length.
                                            val progress = (totalBytesRead.toFloat() / contentLength).coerceIn(0f, 1f)
                                            withContext(Dispatchers.Main) { onProgress?.invoke(progress) }
                                        }
                                    }
                                }
                            }
                        } catch (e: CancellationException) {
                            tempFile.delete()
                            throw e
                        } catch (e: Exception) {
                            // Deleting the partial file matters because any existing non-empty
                            // file is treated as complete and parsed without downloading.
                            if (tempFile.exists()) tempFile.delete()
                            return@withContext null
                        }
                    }
                }

                val parser = SVGAParser(context.applicationContext)
                val result = decodeWithCancel { callback, token ->
                    decodeFromFile(tempFile, parser, callback, token)
                }
                // A file that fails to parse is deleted, so the next load downloads it again.
                if (result == null) tempFile.delete()
                entity = result
                result
            }
        } catch (e: CancellationException) {
            // 取消时释放已解析出的实体
            entity?.clear()
            throw e
        }
    }

    /**
     * 以可取消的方式执行解析，取消时通过令牌中止解析。
     */
    private suspend fun decodeWithCancel(
        decode: (SVGAParser.ParseCompletion, SVGACancelToken) -> Unit
    ): SVGAVideoEntity? = awaitCancellableCallback(
        { entity: SVGAVideoEntity -> entity.clear() },
        { complete: (SVGAVideoEntity?) -> Unit, onCancel: (() -> Unit) -> Unit ->
            val token = SVGACancelToken()
            // Cancelling the waiting coroutine calls token.cancel(), and the same token is passed
            // into the decode call.
            onCancel { token.cancel() }
            // onComplete passes the entity and onError passes null, so a parse error comes back as
            // a null result, not an exception.
            decode(CompletionCallback(complete), token)
        }
    )

    /**
     * 从本地文件流中解析 SVGA。
     */
    private fun decodeFromFile(
        file: File,
        parser: SVGAParser,
        callback: SVGAParser.ParseCompletion,
        token: SVGACancelToken
    ) {
        // The stream is closed here only if decodeFromInputStream throws. On a normal return it is
        // left with the parser.
        val stream = FileInputStream(file)
        try {
            parser.decodeFromInputStream(stream, file.absolutePath, callback, true, null, null, token)
        } catch (e: Exception) {
            stream.close()
            throw e
        }
    }

    /**
     * Folds the parser's two callbacks into one nullable result for decodeWithCancel.
     */
    private class CompletionCallback(val complete: (SVGAVideoEntity?) -> Unit) : SVGAParser.ParseCompletion {
        override fun onComplete(videoItem: SVGAVideoEntity) = complete(videoItem)
        override fun onError() = complete(null)
    }
}
