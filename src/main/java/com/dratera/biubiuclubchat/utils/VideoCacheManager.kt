/*
 * Downloads video files into a disk cache and hands back the cached File, with at most one
 * in-flight download per URL. getOrDownload completes the URL, skips URLs that failed within the
 * last ten minutes, and returns a non-empty cached file if there is one. Otherwise, under a mutex,
 * it reuses or creates a job in activeDownloads that takes semaphore permits and runs
 * performDownload. performDownload streams to a .tmp file, renames it, starts cleanOldCache, and
 * removes the URL from activeDownloads when it finishes. prefetch runs the same path at low
 * priority without suspending its caller.
 */
package com.dratera.biubiuclubchat.utils

import android.content.Context
import app.media.cache.CacheDirs
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

// 单例管理器：视频文件缓存与下载调度中心
// 核心机制：支持高低优先级下载队列，带LRU清理，过滤不可用源。
object VideoCacheManager {
    private const val TAG = "BiuAlphaPlayer"

    /**
     * SupervisorJob keeps a failed download or cleanup coroutine from cancelling the others that
     * run in this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Keys are completed URLs. Entries are added only while downloadMutex is held and removed in
     * performDownload's finally block.
     */
    private val activeDownloads = ConcurrentHashMap<String, Deferred<File?>>()
    /**
     * Makes the check-then-insert on activeDownloads atomic, so two callers asking for the same
     * URL share one job.
     */
    private val downloadMutex = Mutex()
    
    private const val CACHE_DIR_NAME = "mp4_cache"
    
    // 最大容量 500MB
    private const val MAX_CACHE_SIZE_BYTES = 500L * 1024 * 1024
    
    // 最大文件数量上限
    private const val MAX_CACHE_FILE_COUNT = 100 

    // 全局并发下载总数限制
    private val totalSemaphore = Semaphore(5)
    // 预加载专用排队通道(最大2个)
    private val prefetchSemaphore = Semaphore(2)

    // 下载失败的 URL 黑名单，冷却期过后自动移除重试
    private val blackList = ConcurrentHashMap<String, Long>()
    /**
     * 10 × 60 × 1000 = 600000 ms.
     */
    private const val BLACKLIST_DURATION_MS = 10 * 60 * 1000L // 10分钟冷却期

    /**
     * One client, with 15-second connect and read timeouts, is shared by every download.
     */
    private val client = okhttp3.OkHttpClient.Builder()
        .connectTimeout(15, java.util.concurrent.TimeUnit.SECONDS)
        .readTimeout(15, java.util.concurrent.TimeUnit.SECONDS)
        .build()

    // 被锁定的文件不参与缓存清理
    private val lockedFiles = java.util.Collections.synchronizedSet(mutableSetOf<String>())

    /**
     * The lock only takes effect if the path string equals the File.absolutePath that
     * cleanOldCache compares against.
     */
    fun lockFile(filePath: String) {
        lockedFiles.add(filePath)
    }

    fun unlockFile(filePath: String) {
        lockedFiles.remove(filePath)
    }

    // 执行 LRU 缓存淘汰，清理最旧的视频文件
    private fun cleanOldCache(context: Context) {
        // Runs as a separate coroutine, so the download that triggered it returns without waiting
        // for deletions.
        scope.launch {
            try {
                val cacheDir = getCacheDir(context)
                // totalSize still counts .tmp and locked files and is only used in the log line.
                val allFiles = cacheDir.listFiles()?.filter { it.isFile } ?: emptyList()
                
                var totalSize = allFiles.sumOf { it.length() }
                
                // 排除 .tmp 文件与被锁定的文件
                val validFiles = cacheDir.listFiles()?.filter { 
                    // A file is excluded if ".tmp" appears anywhere in its name, not only at the
                    // end.
                    it.isFile && !it.name.contains(".tmp") && !lockedFiles.contains(it.absolutePath)
                } ?: return@launch

                // 超过上限即主动腾挪
                if (validFiles.size > MAX_CACHE_FILE_COUNT || validFiles.sumOf { it.length() } > MAX_CACHE_SIZE_BYTES) {
                    Timber.tag(TAG).d("cleanOldCache: 缓存超载，数量=${validFiles.size} 体量=${totalSize / 1024 / 1024}MB，开始清理...")
                    
                    // 依据最后修改/访问时间从远到近进行排序
                    val sorted = validFiles.sortedBy { it.lastModified() }
                    
                    // With 120 eligible files, 30 are removed. With 3 files over the byte limit,
                    // 3/4 = 0 is raised to 1. One pass deletes only this many, even if the total
                    // stays over the limit.
                    val removeTargetCount = (validFiles.size / 4).coerceAtLeast(1) // 删掉里面最旧的 25%
                    val filesToRemove = sorted.take(removeTargetCount)
                    filesToRemove.forEach {
                        Timber.tag(TAG).d("cleanOldCache: 删除历史老旧片段 name=${it.name}")
                        // The delete result is ignored, so a file that fails to delete still
                        // counts toward the 25%.
                        it.delete()
                    }
                }
            } catch (e: Exception) {
                // 清理失败时忽略
            }
        }
    }

    private fun getCacheDir(context: Context): File = CacheDirs.mp4CacheDir

    // 使用 URL 的 MD5 作为文件名，避免重复与转义问题
    private fun getFileNameMd5(url: String): String? {
        // Any failure, such as MD5 being unavailable, ends in null, and getOrDownload then returns
        // null.
        return try {
            val digest = java.security.MessageDigest.getInstance("MD5")
            val bytes = digest.digest(url.toByteArray())
            // Each of the 16 digest bytes becomes two lowercase hex digits, which gives a
            // 32-character name.
            val hash = bytes.joinToString("") { "%02x".format(it) }
            
            // 保持扩展名一致性
            val urlWithoutQuery = url.substringBefore("?")
            val ext = if (!urlWithoutQuery.endsWith(".") && urlWithoutQuery.substringAfterLast("/").contains(".")) {
                urlWithoutQuery.substringAfterLast(".")
            } else {
                "mp4" // default fallback
            }
            "$hash.$ext"
        } catch (e: Exception) {
            null
        }
    }
    
    /**
     * getOrDownload compares this timestamp against BLACKLIST_DURATION_MS to decide whether to
     * skip the URL or clear the entry.
     */
    private fun addToBlackList(url: String) {
        blackList[url] = System.currentTimeMillis()
    }
    
    private suspend fun performDownload(context: Context, url: String, file: File, onProgress: ((Float) -> Unit)? = null): File? {
        // 完整性校验：先写入 .tmp 文件，下载完成后再 rename 为目标文件
        val tmpFile = File(file.parentFile, "${file.name}.tmp")

        return try {
            Timber.tag(TAG).d("performDownload: 开始下载 url=$url")
            val request = okhttp3.Request.Builder().url(url).build()
            
            // 挂起协程等待 OkHttp 异步请求结果
            val response = suspendCancellableCoroutine<okhttp3.Response?> { continuation ->
                val call = client.newCall(request)
                // Cancelling the coroutine cancels the OkHttp call. The isActive checks in the
                // callbacks then stop a second resume.
                continuation.invokeOnCancellation {
                    Timber.tag(TAG).w("performDownload: 协程取消，主动掐断链接 url=$url")
                    call.cancel() // 协程取消时，直接斩断网络请求
                }
                call.enqueue(object : okhttp3.Callback {
                    override fun onFailure(call: okhttp3.Call, e: IOException) {
                        if (continuation.isActive) {
                            continuation.resume(null)
                        }
                    }
                    override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                        if (continuation.isActive) {
                            continuation.resume(response)
                        }
                    }
                })
            }
            
            // A network failure (null response) or a non-2xx status blacklists the URL.
            if (response != null && response.isSuccessful) {
                val responseBody = response.body
                if (responseBody == null) {
                    response.close()
                    return null
                }
                
                // The value is -1 when the length is unknown. In that case only the 0f progress
                // call is made.
                val contentLength = responseBody.contentLength()
                var currentBytes = 0L
                
                // 流式写入临时文件
                responseBody.byteStream().use { input ->
                    java.io.FileOutputStream(tmpFile).use { output ->
                        withContext(Dispatchers.Main) { onProgress?.invoke(0f) }
                        val buffer = ByteArray(8192)
                        var bytesRead = input.read(buffer)
                        
                        while (bytesRead != -1) {
                            // Checked once per 8 KB chunk. The exception thrown here reaches the
                            // catch below, so the URL is not blacklisted, and the finally block
                            // deletes the partial .tmp file.
                            if (!currentCoroutineContext().isActive) {
                                throw kotlinx.coroutines.CancellationException("Download cancelled")
                            }
                            output.write(buffer, 0, bytesRead)
                            currentBytes += bytesRead
                            
                            // 已知总长度时才回调进度，回调切到主线程
                            if (contentLength > 0) {
                                // 4096 bytes received of 8192 gives 0.5. The value is clamped in
                                // case the server sends more bytes than it declared.
                                val progress = (currentBytes.toFloat() / contentLength).coerceIn(0f, 1f)
                                // Switches to the main thread for every chunk, so onProgress may
                                // update UI directly.
                                withContext(Dispatchers.Main) { onProgress?.invoke(progress) }
                            }
                            
                            bytesRead = input.read(buffer)
                        }
                    }
                }
                
                // An empty body or a failed rename returns null without blacklisting, so the next
                // call tries the download again.
                if (tmpFile.exists() && tmpFile.length() > 0) {
                    if (tmpFile.renameTo(file)) {
                        Timber.tag(TAG).i("performDownload: 下载成功落盘 path=${file.name}")
                        // 新文件的落位，触发配额淘汰检测
                        cleanOldCache(context)
                        return file
                    }
                }
                return null
            } else {
                response?.close()
                addToBlackList(url)
                return null
            }
        } catch (e: Exception) {
            // Cancellation is logged and turned into a null result rather than rethrown.
            if (e is kotlinx.coroutines.CancellationException) {
                Timber.tag(TAG).w("performDownload: 协程触发 Cancellation url=$url")
            } else {
                Timber.tag(TAG).e(e, "performDownload: 失败 url=$url")
                // 吞掉异常，并加入黑名单
                addToBlackList(url)
            }
            null
        } finally {
            // After a successful rename the .tmp file no longer exists, so only failed attempts
            // delete anything here. The activeDownloads entry is cleared in every case, which lets
            // later calls start a new job.
            if (tmpFile.exists()) tmpFile.delete()
            
            // 最重要：不论成败，从防重表强制移除游标标记
            activeDownloads.remove(url)
        }
    }

    // 对外统一调用的方法，如果相同 URL 已在下载中直接 await 共享结果
    // @param isHighPriority:
    // true: 直接占用全局下载槽(最多5并发)
    // false: 先排预加载通道(最多2并发)，再占用全局下载槽
    suspend fun getOrDownload(
        context: Context,
        url: String?,
        isHighPriority: Boolean = true,
        onProgress: ((Float) -> Unit)? = null
    ): File? {
        // An empty or unusable input that completes to a blank string returns null before any
        // cache or network work.
        val completedUrl = CdnImageUtils.completeUrl(url)
        if (completedUrl.isBlank()) {
            Timber.tag(TAG).w("getOrDownload: URL 处理失败 url=$url")
            return null
        }
        Timber.tag(TAG).d("getOrDownload: url=$completedUrl")

        // 黑名单拦截判断策略
        blackList[completedUrl]?.let { timestamp ->
            if (System.currentTimeMillis() - timestamp < BLACKLIST_DURATION_MS) {
                // For example, a URL that failed 5 minutes ago is skipped. One that failed 11
                // minutes ago has its entry removed and is tried again.
                Timber.tag(TAG).w("getOrDownload: 命中黑名单，跳过资源请求 url=$completedUrl")
                return null
            } else {
                blackList.remove(completedUrl)
            }
        }

        // The cache key is the completed URL including its query, so the same path with different
        // queries gives different files.
        val referenceName = getFileNameMd5(completedUrl) ?: return null
        val cacheDir = getCacheDir(context)
        val targetFile = File(cacheDir, referenceName)

        // 1. 极速闪存查取
        if (targetFile.exists() && targetFile.length() > 0) {
            // Bump last modified timestamp
            targetFile.setLastModified(System.currentTimeMillis())
            // Updating lastModified on a hit makes cleanOldCache, which sorts by that time, delete
            // this file later.
            Timber.tag(TAG).d("getOrDownload: 命中本地热缓存 name=${targetFile.name}")
            return targetFile
        }

        // 2. 或者飞去排队
        // 加锁寻找是否有别处刚刚起了相同的活（比如刚进去的静默预热），锁外再等待结果
        val job: Deferred<File?> = downloadMutex.withLock {
            // A caller that finds an existing job shares that job's priority and onProgress. Its
            // own onProgress is never invoked.
            var job = activeDownloads[completedUrl]
            if (job == null) {
                // 符合条件，开新活。
                job = scope.async(start = CoroutineStart.LAZY) {
                    // 根据优先级申请对应的信号量
                    if (!isHighPriority) {
                        Timber.tag(TAG).d("getOrDownload: 低优先级排队 url=$completedUrl")
                        // A low-priority job holds a prefetch permit while it waits for a global
                        // permit, so at most 2 prefetches compete for the 5 global slots. Permits
                        // are released in reverse order.
                        prefetchSemaphore.acquire()
                        try {
                            totalSemaphore.acquire()
                            try {
                                performDownload(context, completedUrl, targetFile, onProgress)
                            } finally {
                                totalSemaphore.release()
                            }
                        } finally {
                            prefetchSemaphore.release()
                        }
                    } else {
                        // High-priority jobs wait only on the global semaphore, so prefetches
                        // queued on the prefetch permits do not hold them back.
                        Timber.tag(TAG).d("getOrDownload: 高优先级排队 url=$completedUrl")
                        // 高优先级不占用预加载通道的额度
                        totalSemaphore.acquire()
                        try {
                            performDownload(context, completedUrl, targetFile, onProgress)
                        } finally {
                            totalSemaphore.release()
                        }
                    }
                }
                // The job is LAZY and is stored before it starts. Otherwise it could finish and
                // remove its entry before this put, leaving a completed job in the map.
                activeDownloads[completedUrl] = job
                job.start()
            }
            job
        }

        // Awaiting outside the lock keeps other URLs from being blocked. Cancelling this caller
        // stops only its wait, not the shared download.
        return job.await()
    }

    // 后台预加载，不阻塞调用方
    fun prefetch(context: Context, url: String) {
        // Only the raw string is checked here. URL completion and the blacklist are handled in
        // getOrDownload.
        if (url.isBlank()) return
        Timber.tag(TAG).d("prefetch: url=$url")
        // Returns at once. The downloaded file or null is discarded, and the download only warms
        // the cache.
        scope.launch {
            // 低优先级载入，走预加载通道(最多2并发)
            getOrDownload(context, url, isHighPriority = false)
        }
    }
}
