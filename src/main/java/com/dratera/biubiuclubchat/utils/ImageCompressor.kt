package com.dratera.biubiuclubchat.utils

import android.content.Context
import app.media.cache.CacheDirs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import timber.log.Timber
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File
import kotlin.coroutines.resume

/**
 * 图片压缩工具类
 * 基于Luban库实现图片压缩
 */
object ImageCompressor {

    /**
     * 压缩图片文件
     * @param context 上下文
     * @param imageFile 原始图片文件
     * @param targetDir 目标目录(可选)
     * @param ignoreSizeKB 小于该大小的图片不压缩(单位:KB)
     * @return 压缩后的图片文件,如果不需要压缩或压缩失败则返回原文件
     */
    suspend fun compressImage(
        context: Context,
        imageFile: File,
        targetDir: File? = null,
        ignoreSizeKB: Int = 100
    ): File = withContext(Dispatchers.IO) {
        // Any exception below is caught and the original file is returned, so callers always
        // receive a File rather than an error.
        try {
            // 检查文件是否存在
            if (!imageFile.exists() || !imageFile.isFile) {
                Timber.w("图片文件不存在: ${imageFile.absolutePath}")
                return@withContext imageFile
            }

            // 获取文件大小
            val fileSizeKB = imageFile.length() / 1024

            // 如果文件小于设定大小,不压缩,但GIF和动图WebP始终不压缩
            if (fileSizeKB < ignoreSizeKB) {
                // fileSizeKB is truncated by integer division: 102399 bytes gives 99 KB, which
                // skips compression at the default threshold of 100.
                Timber.d("图片大小(${fileSizeKB}KB)小于${ignoreSizeKB}KB,不需要压缩: ${imageFile.name}")
                return@withContext imageFile
            }

            // Check if it's GIF format
            if (isGif(imageFile)) {
                // The size check runs first, so a GIF below the threshold returns before its
                // header is ever read.
                Timber.d("检测到GIF格式,跳过压缩以保持动画效果: ${imageFile.name}")
                return@withContext imageFile
            }

            // Check if it's animated WebP format
            if (isAnimatedWebP(imageFile)) {
                Timber.d("检测到动图WebP格式,跳过压缩以保持动画效果: ${imageFile.name}")
                return@withContext imageFile
            }

            // 确定目标目录
            val outputDir = targetDir ?: CacheDirs.lubanCacheDir

            // 执行压缩
            suspendCancellableCoroutine { continuation ->
                Luban.with(context)
                    .load(imageFile)
                    .ignoreBy(ignoreSizeKB) // 设置不压缩的大小阈值
                    .setTargetDir(outputDir.absolutePath)
                    .setCompressListener(object : OnCompressListener {
                        override fun onStart() {
                            Timber.d("开始压缩图片: ${imageFile.name}, 原大小: ${fileSizeKB}KB")
                        }

                        // Exactly one of onSuccess or onError resumes the continuation; resuming
                        // it a second time would throw.
                        override fun onSuccess(file: File) {
                            val compressedSizeKB = file.length() / 1024
                            Timber.d("图片压缩成功: ${imageFile.name}, 压缩后: ${compressedSizeKB}KB")
                            // Resumes with the file the listener reports, which may be a different
                            // path from imageFile.
                            continuation.resume(file)
                        }

                        override fun onError(e: Throwable) {
                            // On failure the caller still gets the original file instead of an
                            // exception.
                            Timber.e(e, "图片压缩失败: ${imageFile.name}")
                            // 压缩失败时返回原文件
                            continuation.resume(imageFile)
                        }
                    }).launch()

                continuation.invokeOnCancellation {
                    // 如果协程被取消,不需要特殊处理
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "压缩图片异常: ${imageFile.name}")
            imageFile // 发生异常时返回原文件
        }
    }

    /**
     * 压缩多张图片
     * @param context 上下文
     * @param imageFiles 原始图片文件列表
     * @param targetDir 目标目录(可选)
     * @param ignoreSizeKB 小于该大小的图片不压缩(单位:KB)
     * @return 压缩后的图片文件列表
     */
    suspend fun compressImages(
        context: Context,
        imageFiles: List<File>,
        targetDir: File? = null,
        ignoreSizeKB: Int = 100
    ): List<File> = withContext(Dispatchers.IO) {
        // Images are compressed one after another; the result has the same size and order as the
        // input, and an empty list yields an empty list.
        imageFiles.map { imageFile ->
            compressImage(context, imageFile, targetDir, ignoreSizeKB)
        }
    }

    /**
     * Check if the file is in GIF format
     * GIF files start with "GIF" string (47 49 46 in hexadecimal)
     * @param file File to check
     * @return true if GIF format, false otherwise
     */
    private fun isGif(file: File): Boolean {
        return try {
            file.inputStream().use { input ->
                val header = ByteArray(3)
                val bytesRead = input.read(header)
                // Files shorter than 3 bytes cannot be GIFs and return false.
                if (bytesRead == 3) {
                    // GIF file headers: 47 49 46 (GIF in ASCII)
                    val gifHeader = String(header)
                    gifHeader == "GIF"
                } else {
                    false
                }
            }
        } catch (e: Exception) {
            false // If check fails, default to not treating as GIF, allow normal compression
        }
    }

    /**
     * Check if the file is animated WebP format
     * Animated WebP files contain both RIFF and WEBP headers, and have animation flag set
     * @param file File to check
     * @return true if animated WebP format, false otherwise
     */
    private fun isAnimatedWebP(file: File): Boolean {
        return try {
            file.inputStream().use { input ->
                val header = ByteArray(12)
                val bytesRead = input.read(header)
                // A short read means the file is too small for the RIFF/WEBP header, so it is
                // treated as not animated.
                if (bytesRead == 12) {
                    // Check RIFF header (bytes 0-3)
                    val riffHeader = String(header, 0, 4)
                    // Check WEBP marker (bytes 8-11)
                    val webpMarker = String(header, 8, 4)

                    if (riffHeader != "RIFF" || webpMarker != "WEBP") {
                        return false
                    }

                    // Found RIFF/WEBP, now check for VP8X chunk (extended format)
                    // Read next 4 bytes to check chunk type
                    val chunkType = ByteArray(4)
                    // The first chunk header follows the 12-byte RIFF header, so these are bytes
                    // 12-15.
                    if (input.read(chunkType) != 4) {
                        return false
                    }

                    val chunkTypeStr = String(chunkType)
                    if (chunkTypeStr != "VP8X") {
                        // Not extended format, can't be animated
                        return false
                    }

                    // Skip chunk size (4 bytes)
                    if (input.skip(4) != 4L) {
                        return false
                    }

                    // Check animation flag in VP8X chunk
                    // The animation flag is bit 1 (2nd bit) of the first byte of VP8X data
                    val flags = input.read()
                    // This is byte 20: 12 header bytes, 4 chunk-type bytes and 4 chunk-size bytes
                    // come before it.
                    if (flags == -1) {
                        return false
                    }

                    // Bit 1 is the animation flag (value: 0b00000010 = 0x02)
                    val isAnimated = (flags and 0x02) != 0
                    // Example: flags 0x12 has bit 1 set and counts as animated; 0x10 does not.
                    isAnimated
                } else {
                    false
                }
            }
        } catch (e: Exception) {
            false // If check fails, default to not treating as animated WebP, allow normal compression
        }
    }
}
