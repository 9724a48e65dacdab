/*
 * Keeps an in-memory pool of bitmaps built from a manifest URL that arrives through the app asset
 * map. start watches that map and calls load for each new non-blank URL. load runs under a mutex:
 * it gets the manifest JSON (cache first), parses and completes the URLs, then downloads and
 * decodes the images with limited concurrency. It swaps the whole list into the icons StateFlow
 * only if at least one image decoded, then deletes local files not named by the manifest. Any
 * failure before the swap leaves the previous pool untouched.
 */
package com.dratera.biubiuclubchat.manager

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.dratera.biubiuclubchat.utils.CdnImageUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.sync.withPermit
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import timber.log.Timber

/**
 * 点赞盒子素材图池管理器
 *
 * 从服务端下发的清单 URL(ROOM_MT_LIKE)读取一组图片 URL,逐张下载到本地
 * 并解码为 Bitmap。
 *
 * 设计要点:
 * - 清单格式为 JSON 字符串数组,清单本身经 [RemoteJsonCache] 缓存
 * - 每张素材独立缓存为本地文件(存于 filesDir/[DIR]),清单刷新时清理不在清单内的旧文件
 * - 本地素材文件统一以 .webp 后缀命名
 * - 单张限大 [MAX_IMAGE_BYTES],单清单最多 [MAX_COUNT] 条。
 *   分辨率不作硬上限:[decode] 以两通法(先读宽高再降采样)[MAX_DECODE_PX] 像素为
 *   目标解码,兼顾清晰度与内存
 * - 单张下载/解码失败自动跳过继续,一个坏图不拖垮整池
 * - 刷新为重量级 IO 操作,用独立 [Mutex] 串行化
 * - 加载成功后原子替换图池;失败则保留旧图池
 * - icons 通过 StateFlow 暴露,初始为空列表
 * - [start] 监听 appAssets,服务端未下发时跳过
 */
@Singleton
class LikeMaterialManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val appAssetsManager: AppAssetManager,
    private val remoteJsonCache: RemoteJsonCache,
) {
    /**
     * Written only inside load while loadLock is held, and always replaced by a new list rather
     * than changed in place.
     */
    private val _icons = MutableStateFlow<List<Bitmap>>(emptyList())
    val icons: StateFlow<List<Bitmap>> = _icons.asStateFlow()

    /** 串行化刷新,防止并发重下 */
    private val loadLock = Mutex()

    /**
     * Built on first use and shared by all concurrent downloads in a load pass.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Re-evaluated on every access. It sits under filesDir and holds only the md5-named files
     * written by download, so prune can treat anything else in it as stale.
     */
    private val dir: File get() = File(context.filesDir, DIR)

    /**
     * 解码本地素材文件。
     *
     * 先只读边界判断是否需要降采样,再解码,避免为过大图分配原图内存:
     * 过大的素材解码后缩至 [MAX_DECODE_PX] 以内。
     */
    private fun decode(file: File): Bitmap? = try {
        // A bounds-only pass fills outWidth/outHeight without allocating pixels. A file
        // BitmapFactory cannot read leaves them non-positive, which makes the check below throw
        // and return null.
        val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, opts)
        val maxSide = maxOf(opts.outWidth, opts.outHeight)
        if (maxSide <= 0) throw IOException("bad bounds: ${opts.outWidth}x${opts.outHeight}")

        var sample = 1
        // Doubles the sample size until the longer side, divided with integer division, fits
        // MAX_DECODE_PX. For example, 1500px gives 1500, then 750, then 375, so sample = 4. 1024px
        // stops at 2 because 1024/2 = 512 is not greater than 512.
        while (maxSide / sample > MAX_DECODE_PX) sample *= 2
        if (sample > 1) {
            Timber.tag(TAG).d("素材过大(%dpx)已降采样 1/%d: %s", maxSide, sample, file.name)
        }

        val decodeOpts = BitmapFactory.Options().apply {
            inSampleSize = sample
            inPreferredConfig = Bitmap.Config.ARGB_8888
        }
        // This may still return null. ensureAndDecode treats that the same as an exception and
        // deletes the file.
        BitmapFactory.decodeFile(file.absolutePath, decodeOpts)
    } catch (e: Exception) {
        Timber.tag(TAG).e(e, "素材解码失败: %s", file.name)
        null
    }

    /**
     * 下载单张素材到本地文件(先写 .tmp 再重命名,避免半截文件)。
     * @return 下载成功返回 true
     */
    private fun download(url: String, target: File): Boolean {
        return try {
            target.parentFile?.mkdirs()
            // The temp file sits next to the target, so renameTo stays within one directory.
            val tmp = File(target.parentFile, "${target.name}.tmp")

            val request = Request.Builder().url(url).get().build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                val body = response.body ?: throw IOException("empty body")
                // contentLength is -1 when the server sends no length, so this check passes. The
                // size check on the written file below is what enforces the limit in that case.
                val contentLength = body.contentLength()
                if (contentLength > MAX_IMAGE_BYTES) {
                    throw IOException("too large: $contentLength bytes")
                }
                tmp.outputStream().use { out ->
                    body.byteStream().copyTo(out)
                }
                if (tmp.length() > MAX_IMAGE_BYTES) {
                    tmp.delete()
                    throw IOException("exceeds $MAX_IMAGE_BYTES bytes")
                }
                // A failed rename discards the temp file and reports failure without throwing, so
                // the caller just skips this URL.
                if (!tmp.renameTo(target)) {
                    tmp.delete()
                    false
                } else {
                    true
                }
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "素材下载失败: %s", url)
            false
        }
    }

    /**
     * 取本地缓存文件;不存在或为空时下载,返回解码后的 Bitmap。
     * 任一环节失败返回 null(调用方跳过该张)。
     */
    private fun ensureAndDecode(url: String): Bitmap? {
        // The name depends only on the URL. The same URL therefore always maps to the same file,
        // and changed content behind an unchanged URL is not fetched again while the file is
        // non-empty.
        val target = File(dir, md5(url) + ".webp")
        // The check short-circuits: a non-empty existing file is reused with no network call, and
        // only a missing or zero-length file triggers download.
        val ok = (target.exists() && target.length() > 0) || download(url, target)
        if (!ok) return null
        val bitmap = decode(target)
        // 解码失败:删除坏文件,下次加载时重下,
        // 避免一张损坏图常驻缓存被反复读取
        if (bitmap == null) {
            Timber.tag(TAG).w("解码失败,删除损坏文件: %s", target.name)
            target.delete()
        }
        return bitmap
    }

    /**
     * distinctUntilChanged means re-emitting the same manifest URL does not reload. A blank or
     * missing entry returns early, so the pool is never cleared from here.
     */
    fun start(scope: CoroutineScope) {
        scope.launch {
            appAssetsManager.assets
                .map { it["ROOM_MT_LIKE"] ?: "" }
                .distinctUntilChanged()
                .collect { url ->
                    if (url.isBlank()) {
                        // 服务端未下发清单:保持现有图池(不清空)
                        Timber.tag(TAG).d("清单未下发 %s,图池保持(%d 张)", "ROOM_MT_LIKE", _icons.value.size)
                        return@collect
                    }
                    load(url)
                }
        }
    }

    /** 清单有效性校验:能解析出至少一条 URL */
    private fun isValidManifest(json: String): Boolean =
        runCatching { parseManifest(json).isNotEmpty() }.getOrDefault(false)

    /**
     * 加载整个图池。
     *
     * 成功取到新清单:并发下载+解码+替换图池(原子替换,单张失败跳过)。
     * 取不到/空/全失败:**保留现有图池**,绝不清空。
     */
    private suspend fun load(manifestUrl: String) {
        // Holding the lock for the whole pass keeps two loads from downloading into the same files
        // or racing on the pool swap.
        loadLock.withLock {
            val started = System.currentTimeMillis()
            // The cached manifest from peek is used when it returns non-null. Only otherwise does
            // it download, using isValidManifest as the acceptance check.
            val manifest = remoteJsonCache.peek(CACHE_KEY, manifestUrl)
                ?: remoteJsonCache.download(CACHE_KEY, manifestUrl, ::isValidManifest)
            if (manifest == null) {
                Timber.tag(TAG).w("清单获取失败,保留旧图池(%d 张): %s", _icons.value.size, manifestUrl)
                return
            }

            val parsed = parseManifest(manifest)
            if (parsed.isEmpty()) {
                Timber.tag(TAG).w("清单解析为空,保留旧图池(%d 张)", _icons.value.size)
                return
            }

            // 补全 CDN Host,去掉空白项并去重
            val urls = parsed
                .map { CdnImageUtils.completeUrl(it, false) }
                .filter { it.isNotBlank() }
                .distinct()
            // CDN completion can turn entries blank or into duplicates, so the list is filtered
            // again after mapping.
            if (urls.isEmpty()) {
                Timber.tag(TAG).w("CDN 补全后为空,保留旧图池(%d 张)", _icons.value.size)
                return
            }

            // 并发下载+解码,并发度限制为 CONCURRENCY
            val semaphore = Semaphore(CONCURRENCY)
            // Each URL gets its own async, but the semaphore lets at most CONCURRENCY (4) run
            // ensureAndDecode at once. awaitAll returns results in manifest order, with null for
            // each skipped image.
            val physicalDecoded =
                withContext(Dispatchers.IO) {
                    coroutineScope {
                        urls.map { url ->
                            async {
                                semaphore.withPermit { ensureAndDecode(url) }
                            }
                        }.awaitAll()
                    }
                }

            // 原子替换图池:任意成功就替换(单张失败已跳过);全失败则不清空,保留旧图池
            val physicalDecodedList = physicalDecoded.filterNotNull()
            // Only a pass with zero successes keeps the old pool. Any partial success replaces it.
            if (physicalDecodedList.isEmpty()) {
                Timber.tag(TAG).e(
                    "全部素材加载失败(%d 张),保留旧图池(%d 张)",
                    urls.size, _icons.value.size,
                )
                return
            }
            _icons.value = physicalDecodedList
            // Runs only after a successful swap. It keeps files for every URL in the list and
            // deletes everything else in the directory, including leftover .tmp files.
            prune(urls)

            // For example, 10 URLs with 8 decoded gives skipped = 2, and the log reads 8/10.
            val skipped = urls.size - physicalDecodedList.size
            val totalBytes = physicalDecodedList.sumOf { it.byteCount }
            Timber.tag(TAG).d(
                "图池就绪: %d/%d 张%s, 约 %d KB 内存, %dms\n  清单: %s",
                physicalDecodedList.size,
                urls.size, if (skipped > 0) "(失败 $skipped 张,已跳过)" else "",
                totalBytes / 1024,
                System.currentTimeMillis() - started,
                manifestUrl.substringAfterLast('/'),
            )
        }
    }

    /** URL 的 md5 作为本地文件名 */
    private fun md5(input: String): String {
        val digest = MessageDigest.getInstance("MD5")
            .digest(input.toByteArray(Charsets.UTF_8))
        // BigInteger drops leading zero digits, so the padding keeps every name at 32 hex
        // characters.
        return BigInteger(1, digest).toString(16).padStart(32, '0')
    }

    /** 解析清单 JSON 为 URL 列表(去空白、去重,最多 MAX_COUNT 条) */
    private fun parseManifest(json: String): List<String> {
        return try {
            val array = JSONArray(json)
            // Blank entries and duplicates are removed before the cap. For example, 60 distinct
            // entries are cut to the first 50.
            val list = (0 until array.length())
                .map { array.optString(it) }
                .filter { it.isNotBlank() }
                .distinct()
            if (list.size > MAX_COUNT) {
                Timber.tag(TAG).w("清单 %d 条超上限,截断到 %d 条", list.size, MAX_COUNT)
            }
            list.take(MAX_COUNT) // 最多 MAX_COUNT 条
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "清单解析失败")
            // Malformed JSON yields an empty list. isValidManifest then rejects it, and load keeps
            // the old pool.
            emptyList()
        }
    }

    /** 清理本地目录中,不在最新清单内的旧素材文件 */
    private fun prune(urls: List<String>) {
        try {
            val keep = urls.map { md5(it) + ".webp" }.toSet()
            var removed = 0
            // listFiles may return null, for example when the directory does not exist yet, and
            // then nothing is deleted.
            dir.listFiles()?.forEach { file ->
                if (!keep.contains(file.name)) {
                    file.delete()
                    removed++
                }
            }
            if (removed > 0) {
                Timber.tag(TAG).d("清理旧素材 %d 个", removed)
            }
        } catch (e: Throwable) {
            Timber.tag(TAG).e(e, "清理旧素材失败")
        }
    }

    /**
     * MAX_IMAGE_BYTES is decimal, so 1_000_000 bytes is about 976 KiB. MAX_COUNT also caps how
     * many async tasks one load creates.
     */
    companion object {
        private const val TAG = "LikeMaterial"
        /** 清单缓存 Key(本地 JsonCache 标识) */
        private const val CACHE_KEY = "room_mt_like"
        /** 本地素材文件存储目录 */
        private const val DIR = "room_like_material"
        /** 单清单最多素材条数 */
        private const val MAX_COUNT = 50
        /** 单张素材大小上限(字节) */
        private const val MAX_IMAGE_BYTES = 1_000_000L
        /** 图池解码目标最大边长(像素) */
        private const val MAX_DECODE_PX = 512
        /** 单清单并发下载+解码的大小 */
        private const val CONCURRENCY = 4
    }
}
