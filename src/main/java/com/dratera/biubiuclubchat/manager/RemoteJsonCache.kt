/*
 * Caches remote JSON bodies on disk per key, and reuses a stored copy only while the URL recorded
 * in AppStorage for that key equals the requested URL. download first tries peek, then fetches
 * with OkHttp on the IO dispatcher, validates the body, writes the file and only then records the
 * URL. fileOf and peek never touch the network, and all three return null for a blank URL.
 */
package com.dratera.biubiuclubchat.manager

import android.content.Context
import com.dratera.biubiuclubchat.storage.AppStorage
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber

/**
 * 远端 JSON 文件磁盘缓存。
 *
 * 策略:URL 未变时读磁盘缓存;否则重新下载,校验通过后落盘并记录 URL。
 */
@Singleton
class RemoteJsonCache @Inject constructor(
    @ApplicationContext private val context: Context
) {

    /**
     * Built on first use, so the client exists only once a download actually reaches the network.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build()
    }

    fun fileOf(key: String, url: String): File? {
        if (url.isBlank()) return null
        // A changed or never-stored URL makes the file stale, even if it exists.
        if (AppStorage.get(urlKey(key), "") != url) return null
        return cacheFile(key).takeIf { it.exists() && it.length() > 0L }
    }

    fun peek(key: String, url: String): String? = peek(key, url, log = true)

    private fun peek(key: String, url: String, log: Boolean): String? {
        if (url.isBlank()) return null
        val savedUrl = AppStorage.get(urlKey(key), "")
        if (savedUrl != url) {
            if (log) Timber.tag(TAG).d(
                "%s 缓存未命中(%s): 旧=%s 新=%s",
                key,
                if (savedUrl.isBlank()) "首次" else "URL 已变",
                savedUrl.substringAfterLast('/'),
                url.substringAfterLast('/')
            )
            return null
        }
        val file = cacheFile(key)
        if (!file.exists()) {
            if (log) Timber.tag(TAG).w("%s URL 未变但缓存文件丢失 → 重新下载", key)
            return null
        }

        // Read errors and blank contents both yield null, so callers treat them as a cache miss.
        return runCatching { file.readText() }
            .onFailure { Timber.tag(TAG).w(it, "读缓存失败: key=%s", key) }
            .getOrNull()?.takeIf { it.isNotBlank() }
            ?.also {
                if (log) Timber.tag(TAG).d("%s 命中磁盘缓存(%d 字节,零网络)", key, it.length)
            }
    }

    suspend fun download(key: String, url: String, validate: (String) -> Boolean): String? =
        withContext(Dispatchers.IO) {
            if (url.isBlank()) return@withContext null
            // Silent peek: a cache hit returns early with no network call and no logging.
            peek(key, url, log = false)?.let { return@withContext it }

            val started = System.currentTimeMillis()
            Timber.tag(TAG).d("%s 开始下载: %s", key, url)

            val result = runCatching { fetch(url) }
            result.onFailure {
                Timber.tag(TAG).e(it, "%s 下载失败(%dms): %s", key, System.currentTimeMillis() - started, url)
            }

            val body = result.getOrNull() ?: return@withContext null
            Timber.tag(TAG).d("%s 下载完成: %d 字节, %dms", key, body.length, System.currentTimeMillis() - started)

            // A validator that throws counts as a failure; invalid content is neither cached nor
            // returned.
            if (!runCatching { validate(body) }.getOrDefault(false)) {
                Timber.tag(TAG).w("内容校验失败,不落盘: key=%s url=%s", key, url)
                return@withContext null
            }

            // The file is written before the URL is recorded, so a failed write keeps the old URL
            // and the next call misses instead of trusting the file; a write failure still returns
            // the downloaded body.
            runCatching {
                cacheFile(key).apply {
                    parentFile?.mkdirs()
                    writeText(body)
                }
                AppStorage.put(urlKey(key), url)
                Timber.tag(TAG).d("已更新缓存: key=%s (%d 字节)", key, body.length)
            }.onFailure { Timber.tag(TAG).w(it, "写缓存失败: key=%s", key) }

            body
        }

    private fun fetch(url: String): String {
        val request = Request.Builder().url(url).get().build()
        return client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            val body = response.body ?: throw IOException("empty body")
            // contentLength is -1 when unknown, which passes this check and is caught by the
            // buffered check below.
            if (body.contentLength() > MAX_BYTES) throw IOException("too large: ${body.contentLength()} bytes")
            val source = body.source()
            // 多请求一个字节,用于判断内容是否超出上限
            source.request(MAX_BYTES + 1)
            // Example: a 2,000,001-byte body fills the buffer past MAX_BYTES and is rejected,
            // while exactly 2,000,000 bytes is accepted.
            if (source.buffer.size > MAX_BYTES) throw IOException("exceeds $MAX_BYTES bytes")
            source.buffer.readUtf8()
        }
    }

    /**
     * For key "emoji" this is remote_assets/emoji.json under filesDir, and urlKey stores its URL
     * as remote_asset_url_emoji.
     */
    private fun cacheFile(key: String) = File(context.filesDir, "$CACHE_DIR/$key.json")
    private fun urlKey(key: String) = "remote_asset_url_$key"

    companion object {
        private const val TAG = "RemoteJsonCache"
        private const val CACHE_DIR = "remote_assets"
        private const val MAX_BYTES = 2_000_000L
    }
}
