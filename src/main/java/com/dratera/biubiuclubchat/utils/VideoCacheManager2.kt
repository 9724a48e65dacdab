/*
 * Keeps a size-limited disk cache of videos fetched over HTTP, keyed by the MD5 of each URL. Both
 * download paths first look for a non-empty cached file, then run a blocking OkHttp request on the
 * IO dispatcher and reject bodies over the per-file limit. They evict the oldest files when the
 * new body would push the folder past the total limit, stream it into a ".tmp" sibling and rename
 * that to the final name. One path reports through a callback and a Result, the other through a
 * Flow of DownloadState. The cache folder is the only shared state; nothing locks it between
 * calls.
 */
package com.dratera.biubiuclubchat.utils

import android.content.Context
import app.media.cache.CacheDirs
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest
import kotlin.math.pow

object VideoCacheManager2 {
    
    // 缓存目录
    private fun getCacheDir(): File {
        // Read again on every call, so each method sees whatever folder this returns at that
        // moment.
        return CacheDirs.videoCacheDir
    }
    
    // 缓存总大小限制：200MB
    private const val MAX_CACHE_TOTAL_SIZE = 200 * 1024 * 1024L
    
    // 单个文件大小限制：50MB
    private const val MAX_CACHE_FILE_SIZE = 50 * 1024 * 1024L
    
    // OkHttp客户端
    internal val okHttpClient = OkHttpClient()
    
    // 为URL生成MD5文件名
    private fun getFileName(url: String): String {
        // Same URL always hashes to the same name, so lookup, download and rename agree on one
        // path.
        val digest = MessageDigest.getInstance("MD5")
        val hash = digest.digest(url.toByteArray())
        // Each of the 16 digest bytes becomes two lowercase hex digits, giving 32 characters plus
        // ".mp4".
        val hex = hash.joinToString("") { "%02x".format(it) }
        return "$hex.mp4"
    }
    
    // 获取缓存总大小
    fun getCacheSize(): Long {
        // Sums every entry in the folder, including leftover ".tmp" files; returns 0 when the
        // folder cannot be listed.
        return getCacheDir().listFiles()?.sumOf { it.length() } ?: 0L
    }
    
    private fun getCacheTotalSize(): Long {
        return getCacheDir().listFiles()?.sumOf { it.length() } ?: 0L
    }
    
    // 清理旧缓存（当总大小超过限制时）
    private fun cleanupOldCache(targetSize: Long) {
        val cacheDir = getCacheDir()
        // Sorted oldest first by modification time; if the folder cannot be listed, nothing is
        // deleted.
        val files = cacheDir.listFiles()?.sortedWith(compareBy { it.lastModified() }) ?: return
        var totalSize = getCacheTotalSize()
        
        // 删除最旧的文件直到总大小不超过目标大小
        for (file in files) {
            // Example: 190 MB cached and a 30 MB download give target 170 MB, so the oldest files
            // go until the total is at most 170 MB.
            if (totalSize <= targetSize) break
            val fileSize = file.length()
            // A file that fails to delete still counts toward the total, and the loop moves on to
            // the next oldest.
            if (file.delete()) {
                totalSize -= fileSize
            }
        }
    }
    
    // 检查缓存中是否有该视频
    fun getCachedFile(url: String): File? {
        val fileName = getFileName(url)
        val cachedFile = File(getCacheDir(), fileName)
        
        // A zero-length file counts as a miss, so an empty leftover is downloaded again.
        return if (cachedFile.exists() && cachedFile.length() > 0) {
            cachedFile
        } else {
            null
        }
    }
    
    // 下载视频（带进度回调）。
    suspend fun downloadVideo(
        url: String,
        onProgress: ((downloaded: Long, total: Long) -> Unit)? = null
    ): Result<File> = withContext(Dispatchers.IO) {
        try {
            val fileName = getFileName(url)
            val cachedFile = File(getCacheDir(), fileName)
            
            // 检查是否已缓存
            if (cachedFile.exists() && cachedFile.length() > 0) {
                // A hit returns with no network request.
                return@withContext Result.success(cachedFile)
            }
            
            // The body is written under this name first, so a half-written file is never seen as a
            // cache hit.
            val tempFile = File(getCacheDir(), "$fileName.tmp")
            val request = Request.Builder()
                .url(url)
                .build()
            
            val response = okHttpClient.newCall(request).execute()
            if (!response.isSuccessful) {
                response.close()
                return@withContext Result.failure(
                    IOException(AppLocalizer.getString(R.string.error_download_failed, response.code))
                )
            }
            
            // A null body returns here without calling close on the response.
            val body = response.body ?: return@withContext Result.failure(
                IOException(AppLocalizer.getString(R.string.error_response_body_empty))
            )
            
            // 检查文件大小
            val contentLength = body.contentLength()
            // OkHttp reports -1 when the length is unknown, which passes this check, and the
            // total-size check below then uses a -1 size.
            if (contentLength > MAX_CACHE_FILE_SIZE) {
                response.close()
                return@withContext Result.failure(
                    IOException(AppLocalizer.getString(R.string.error_file_too_large, formatFileSize(contentLength), formatFileSize(MAX_CACHE_FILE_SIZE)))
                )
            }
            
            // 检查缓存总大小，如果需要则清理
            if (getCacheTotalSize() + contentLength > MAX_CACHE_TOTAL_SIZE) {
                // Makes room for the new file before the write starts.
                cleanupOldCache(MAX_CACHE_TOTAL_SIZE - contentLength)
            }
            
            body.byteStream().use { inputStream ->
                FileOutputStream(tempFile).use { outputStream ->
                    val buffer = ByteArray(8192)
                    var bytesRead: Int
                    var downloaded = 0L
                    
                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                        downloaded += bytesRead
                        // Called on the IO thread after each chunk of up to 8,192 bytes; total may
                        // be -1.
                        onProgress?.invoke(downloaded, contentLength)
                    }
                }
            }
            
            // 重命名为正式文件名
            if (tempFile.renameTo(cachedFile)) {
                Result.success(cachedFile)
            } else {
                Result.failure(IOException(AppLocalizer.getString(R.string.error_rename_file_failed)))
            }
            
        } catch (e: Exception) {
            // Any network or file exception becomes a failed Result instead of being thrown to the
            // caller.
            Result.failure(e)
        }
    }
    
    // 流式下载视频（返回Flow，边下载边更新进度）。
    fun downloadVideoWithProgress(url: String): Flow<DownloadState> = flow {
        val fileName = getFileName(url)
        val cachedFile = File(getCacheDir(), fileName)
        
        // 检查是否已缓存
        if (cachedFile.exists() && cachedFile.length() > 0) {
            // On a hit, collectors get only Success, with no Idle or Progress.
            emit(DownloadState.Success(cachedFile))
            return@flow
        }
        
        // Emitted just before the request starts.
        emit(DownloadState.Idle)
        
        val tempFile = File(getCacheDir(), "$fileName.tmp")
        try {
            val request = Request.Builder()
                .url(url)
                .build()
            
            val response = okHttpClient.newCall(request).execute()
            if (!response.isSuccessful) {
                response.close()
                val errorMessage = AppLocalizer.getString(R.string.error_download_failed, response.code)
                Timber.e("VideoCacheManager: $errorMessage")
                emit(DownloadState.Error(errorMessage))
                return@flow
            }
            
            // Here the error is logged and emitted before returning, instead of being thrown.
            val body = response.body ?: run {
                val errorMessage = AppLocalizer.getString(R.string.error_response_body_empty)
                Timber.e("VideoCacheManager: $errorMessage")
                emit(DownloadState.Error(errorMessage))
                return@flow
            }
            
            // 检查文件大小
            val contentLength = body.contentLength()
            if (contentLength > MAX_CACHE_FILE_SIZE) {
                response.close()
                val errorMessage = AppLocalizer.getString(R.string.error_file_too_large, formatFileSize(contentLength), formatFileSize(MAX_CACHE_FILE_SIZE))
                Timber.e("VideoCacheManager: $errorMessage")
                emit(DownloadState.Error(errorMessage))
                return@flow
            }
            
            // 检查缓存总大小，如果需要则清理
            if (getCacheTotalSize() + contentLength > MAX_CACHE_TOTAL_SIZE) {
                // Same eviction rule as in downloadVideo.
                cleanupOldCache(MAX_CACHE_TOTAL_SIZE - contentLength)
            }
            
            body.byteStream().use { inputStream ->
                FileOutputStream(tempFile).use { outputStream ->
                    val buffer = ByteArray(8192)
                    var bytesRead: Int
                    var downloaded = 0L
                    var lastProgressLogged = -1
                    
                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                        downloaded += bytesRead
                        
                        // 每下载10%更新一次进度记录
                        if (contentLength > 0) {
                            // Example: 5 MB of 20 MB gives 25, so the tens bucket is 2.
                            val progress = (downloaded * 100 / contentLength).toInt()
                            if (progress / 10 != lastProgressLogged / 10) {
                                lastProgressLogged = progress
                            }
                        }
                        
                        // Emitted once per chunk read, not only at each 10% step.
                        emit(DownloadState.Progress(downloaded, contentLength))
                    }
                }
            }
            
            // 重命名为正式文件名
            if (tempFile.renameTo(cachedFile)) {
                emit(DownloadState.Success(cachedFile))
            } else {
                val errorMessage = AppLocalizer.getString(R.string.error_rename_file_failed_detail, tempFile.absolutePath, cachedFile.absolutePath)
                Timber.e("VideoCacheManager: $errorMessage")
                emit(DownloadState.Error(errorMessage))
            }
            
        } catch (e: Exception) {
            // An exception with no message falls back to the download-failed string with code 0.
            val errorMessage = e.message ?: AppLocalizer.getString(R.string.error_download_failed, 0)
            Timber.e(e, "VideoCacheManager: 下载异常, $errorMessage, thread=${Thread.currentThread().name}")
            emit(DownloadState.Error(errorMessage))
        }
    }.flowOn(Dispatchers.IO)
    
    // 格式化文件大小
    private fun formatFileSize(size: Long): String {
        // Zero and negative sizes both show as "0 B".
        if (size <= 0) return "0 B"
        val units = arrayOf("B", "KB", "MB", "GB")
        // Index into the units, base 1024: 52,428,800 bytes gives about 2.56, which truncates to
        // 2, so the result is "50.0 MB".
        val digitGroups = (Math.log10(size.toDouble()) / Math.log10(1024.0)).toInt()
        return String.format("%.1f %s", size / 1024.0.pow(digitGroups.toDouble()), units[digitGroups])
    }
    
    // 初始化：记录缓存目录与大小。
    fun init(context: Context) {
        val dir = getCacheDir()
        // Only reads and logs; the context argument is not used.
        val cacheSize = getCacheTotalSize()
        Timber.d("VideoCacheManager: 视频缓存目录 path=${dir.absolutePath} sizeBytes=$cacheSize")
    }
    
    // 清空缓存。
    fun clearCache() {
        val cacheDir = getCacheDir()
        // Deletes each entry, ".tmp" files included; failed deletes are ignored.
        cacheDir.listFiles()?.forEach { file ->
            file.delete()
        }
    }
}
