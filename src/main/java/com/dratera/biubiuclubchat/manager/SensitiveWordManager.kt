/*
 * Keeps an in-memory sensitive-word dictionary built from a JSON string array at a configured URL,
 * and answers whether a text contains any of its words. loadFromConfig records the requested URL,
 * then on an IO coroutine loadWords reads the disk cache or downloads the array. parseWords and
 * buildDict then split the words into a whole-word set and a substring list. The result replaces
 * dict only if that URL is still the latest request. contains reads one dict snapshot per call, so
 * a reload never shows it a half-built dictionary. The three volatile fields are the state shared
 * between callers and the loader coroutine.
 */
package com.dratera.biubiuclubchat.manager

import android.content.Context
import com.dratera.biubiuclubchat.di.ApplicationMainScope
import com.dratera.biubiuclubchat.storage.AppStorage
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import timber.log.Timber

/**
 * 敏感词库管理器。
 *
 * 词库由服务端下发的 URL 远程拉取并解析：一个 JSON 字符串数组，客户端用 org.json 解析。
 * 下载上限为 1.5MB（MAX_BYTES）。
 *
 * 命中判定：只含拉丁字母数字的词走"整词边界"匹配；含其他字符（如阿拉伯语/CJK）的词直接子串
 * 匹配（这些文字没有 ASCII 词边界）。matcher 读不可变快照；加载走 IO 协程。
 */
@Singleton
class SensitiveWordManager @Inject constructor(
    @ApplicationContext private val context: Context,
    @ApplicationMainScope private val scope: CoroutineScope
) {
    /**
     * 词库快照：一次加载产出，含"只含拉丁数字的词"（整词匹配）与"含非拉丁词"
     * （直接子串匹配）。整体替换快照。
     */
    private class WordDict(
        val wholeWord: Set<String>,
        val substring: List<String>
    )

    /**
     * A null dict makes contains return false for every text; it is only ever replaced whole,
     * never mutated.
     */
    @Volatile
    private var dict: WordDict? = null

    // 已成功加载进 [dict] 内存快照的 URL（内存身份，判"是否要重加载"）
    @Volatile
    private var loadedUrl: String? = null

    // 最后一次请求的目标 URL（由 loadFromConfig 赋值；异步结果返回时比对，过期即丢弃，
    // 防"旧词库覆盖新配置"）
    @Volatile
    private var lastRequestedUrl: String? = null

    /**
     * 用服务端下发的词库 URL 加载词库。
     * - 传 null/空：清空词库（不过滤，放行）
     * - URL 未变且词库已加载：跳过重复拉取
     * - 首次/URL 变了：IO 拉取 → 落盘 → 编译
     * - 加载失败（网络、解析异常）：**保留旧词库继续生效 + Timber 留痕**
     */
    fun loadFromConfig(url: String?) {
        // Set before the blank check so that clearing also makes any in-flight load stale: a load
        // of A that is still running when null arrives finds lastRequestedUrl null and is
        // discarded.
        lastRequestedUrl = url
        if (url.isNullOrBlank()) {
            dict = null
            loadedUrl = null
            return
        }
        // 内存里已是该 URL 的词库 → 跳过，不重复拉取
        if (url == loadedUrl && dict != null) return
        scope.launch(Dispatchers.IO) {
            try {
                val words = loadWords(url)
                val built = buildDict(words)
                // 过期结果丢弃：加载期间若新配置已把 URL 换了(或被清空) →
                // 丢弃，不覆盖新 dict/不误标 loadedUrl
                if (lastRequestedUrl != url) {
                    // This check runs only after download and build have finished, so the
                    // superseded work is done but its result is thrown away.
                    Timber.tag(TAG).i("敏感词库加载结果已被新配置取代，丢弃: url=%s", url)
                    return@launch
                }
                dict = built
                loadedUrl = url
                Timber.tag(TAG).i(
                    "敏感词库加载完成: %d 词(整词 %d / 子串 %d), url=%s",
                    words.size, built.wholeWord.size, built.substring.size, url
                )
            } catch (e: Exception) {
                // On failure dict and loadedUrl stay unchanged, so the previous dictionary keeps
                // working, and a later call with the same URL retries because loadedUrl was never
                // set to it.
                Timber.tag(TAG).e(e, "敏感词库加载失败: url=%s", url)
            }
        }
    }

    // ——— 词库拉取 + 本地缓存 ———

    // 仅用于拉取词库，局部构造
    private val downloadClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build()
    }

    // 缓存文件位置（filesDir 子目录）
    private fun cacheFile(): File = File(context.filesDir, "$CACHE_DIR/$CACHE_FILE")

    /**
     * 加载词库字符串数组：URL 未变且磁盘缓存在 → 直接读本地；
     * 否则下载、写缓存覆盖、返回内容。下载失败则抛错（由 [loadFromConfig] 留痕兜底）。
     */
    private fun loadWords(url: String): List<String> {
        val file = cacheFile()
        // The URL marker lives in AppStorage and outlives the process, so after a restart dict is
        // null but the first load can read the file without network.
        val cachedUrl = AppStorage.get(KEY_CACHED_URL, "")
        if (cachedUrl == url && file.exists()) {
            // runCatching covers both the file read and the JSON parse; a readable cache returns
            // here and skips the download.
            runCatching { parseWords(file.readText()) }.getOrNull()?.let { return it }
            // 缓存文件损坏(读失败或数组解析失败)：清除本地缓存（文件+URL 标记），落入下方重新下载、覆盖缓存
            Timber.tag(TAG).w("敏感词库缓存损坏，清除并重新下载")
            clearCache(file)
        }
        // URL 变了 / 本地无缓存 / 缓存损坏 → 下载
        val content = download(url)
        val words = parseWords(content)
        // Locks on the manager so that concurrent loads write the file and the URL marker one at a
        // time.
        synchronized(this) {
            runCatching {
                file.parentFile?.mkdirs()
                file.writeText(content)
                // The marker is written only after the file write succeeds; a failed write is only
                // logged, and the downloaded words are still returned.
                AppStorage.put(KEY_CACHED_URL, url)
            }.onFailure { Timber.tag(TAG).w(it, "敏感词库写缓存失败") }
        }
        return words
    }

    /**
     * 清除敏感词库本地缓存：删缓存文件 + 清 URL 标记——下次加载走下载、写缓存覆盖。
     */
    private fun clearCache(file: File) {
        runCatching { file.delete() }
        AppStorage.put(KEY_CACHED_URL, "")
    }

    /** 下载词库原文；>1.5MB 拒收 */
    private fun download(url: String): String {
        Request.Builder().url(url).get().build().let { request ->
            downloadClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("download failed: HTTP ${response.code}")
                val body = response.body ?: throw IOException("empty body")
                // 快路径：Content-Length 已知且超限 → 不下就拒
                if (body.contentLength() > MAX_BYTES) {
                    throw IOException("dict too large: ${body.contentLength()} bytes")
                }
                // 无/不准 Content-Length(chunked)：只读 MAX_BYTES+1 → 超限就拒
                val source = body.source()
                // Buffers up to 1,500,001 bytes or until the body ends; a body of exactly
                // 1,500,000 bytes passes and one byte more is rejected.
                source.request(MAX_BYTES + 1)
                if (source.buffer.size > MAX_BYTES) {
                    throw IOException("dict exceeds $MAX_BYTES bytes")
                }
                // The buffer holds the whole body here, because the size check above guarantees
                // the stream ended within the limit.
                return source.buffer.readUtf8()
            }
        }
    }

    /** 解析 JSON 字符串数组。元素取 optString(i)，空串被过滤 */
    private fun parseWords(json: String): List<String> {
        val arr = JSONArray(json)
        return ArrayList<String>(arr.length()).apply {
            for (i in 0 until arr.length()) {
                // Empty strings are dropped here; whitespace-only entries pass and are dropped
                // later in buildDict after trimming.
                val w = arr.optString(i)
                if (w.isNotEmpty()) add(w)
            }
        }
    }

    /** 编译词库：去空白并转小写；全为 ASCII 字母数字的词进整词表，其余进子串表 */
    private fun buildDict(words: List<String>): WordDict {
        val wholeWord = HashSet<String>()
        val substring = ArrayList<String>()
        for (word in words) {
            // Example: "  Spam " becomes "spam" and goes to the whole-word set, while "bad word"
            // (space) or "é" go to the substring list.
            val w = word.trim().lowercase(Locale.ROOT)
            if (w.isEmpty()) continue
            // Duplicates collapse in the set but not in the substring list.
            if (w.all { isAsciiWordChar(it) }) wholeWord.add(w) else substring.add(w)
        }
        return WordDict(wholeWord, substring)
    }

    /**
     * 判定文本是否命中敏感词。
     * - 子串表：非拉丁/含空格的词 → lc 直接 contains
     * - 整词表：纯拉丁数字词 → 走 ASCII 词边界，提取每个"字母数字串"查 HashSet
     */
    fun contains(text: String): Boolean {
        if (text.isEmpty()) return false
        // Reading dict once into d keeps the whole check on one snapshot even if a load swaps dict
        // midway.
        val d = dict ?: return false
        val lc = text.lowercase(Locale.ROOT)
        // 子串命中：lc 内嵌任一非拉丁词即命中
        for (word in d.substring) {
            if (lc.contains(word, ignoreCase = false)) return true
        }
        // 整词命中：提取每个 ASCII 词，查 HashSet
        val whole = d.wholeWord
        if (whole.isNotEmpty()) {
            var i = 0
            val n = lc.length
            // Each maximal run is looked up whole: with set {"spam"}, "go-spam!" hits, while
            // "spam2" does not. A non-ASCII letter splits a run, so "spamé" still hits on "spam".
            while (i < n) {
                if (isAsciiWordChar(lc[i])) {
                    var j = i + 1
                    while (j < n && isAsciiWordChar(lc[j])) j++
                    if (lc.substring(i, j) in whole) return true
                    i = j
                } else {
                    i++
                }
            }
        }
        return false
    }

    /**
     * Only lowercase letters count, which is why both words and text are lowercased before use.
     */
    private fun isAsciiWordChar(c: Char): Boolean = c in 'a'..'z' || c in '0'..'9'

    companion object {
        private const val TAG = "SensitiveWord"
        private const val CACHE_DIR = "sensitive_words"
        private const val CACHE_FILE = "dict.json"
        // 已缓存词库 URL（AppStorage，判 URL 是否变、决定读缓存还是下载）
        private const val KEY_CACHED_URL = "sensitive_words_cached_url"
        /**
         * Limit in bytes of the downloaded body, applied both to the declared length and to the
         * bytes actually read.
         */
        private const val MAX_BYTES = 1_500_000L
    }
}
