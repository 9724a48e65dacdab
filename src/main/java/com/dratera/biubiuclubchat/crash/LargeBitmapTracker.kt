/*
 * Logs Timber warnings for bitmaps whose width or height exceeds 2000 pixels or whose allocation
 * exceeds 2MB, either when code calls track directly or, through the factory's listener, after
 * each successful Coil load of a bitmap image. Both paths share the same thresholds; track adds up
 * to eight caller frames, while the Coil listener logs a shortened request model and the data
 * source. logMemorySummary separately logs Java and native heap use in whole megabytes.
 */
package com.dratera.biubiuclubchat.crash

import android.graphics.Bitmap
import android.os.Debug
import coil3.BitmapImage
import coil3.EventListener
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import timber.log.Timber

/**
 * 大图内存检测工具
 */
object LargeBitmapTracker {

    private const val TAG = "LargeBitmap"
    private const val SIZE_THRESHOLD_PX = 2000          // 宽或高 > 2000px
    /**
     * 2_097_152 is 2 × 1024 × 1024 bytes; e.g. a 1024×512 ARGB_8888 bitmap uses exactly that much
     * and is not flagged.
     */
    private const val MEMORY_THRESHOLD_BYTES = 2_097_152 // 内存 > 2MB

    /**
     * 主动检测一个 Bitmap 是否为大图，若超过阈值则打印警告日志（含调用栈）
     *
     * @param bitmap Bitmap 实例
     * @param source 来源标识
     */
    fun track(bitmap: Bitmap?, source: String) {
        val bmp = bitmap ?: return
        val w = bmp.width
        val h = bmp.height
        val mem = bmp.allocationByteCount

        // Exceeding any one limit triggers the warning; e.g. a 2001×10 bitmap is flagged despite
        // its small allocation.
        if (w <= SIZE_THRESHOLD_PX && h <= SIZE_THRESHOLD_PX && mem <= MEMORY_THRESHOLD_BYTES) {
            return
        }

        // drop(1) removes the frame for track itself, so the logged stack starts at its caller.
        val stack = Throwable().stackTrace
            .drop(1)
            .take(8)
            .joinToString("\n    ") { "at ${it}" }

        val memMB = mem / 1024f / 1024f
        Timber.tag(TAG).w(
            "🖼️ 大图警告! source=%s, size=%dx%d, memory=%.2fMB, config=%s\n    %s",
            source, w, h, memMB,
            bmp.config?.name ?: "unknown",
            stack
        )
    }

    /**
     * 打印当前进程内存概况
     */
    fun logMemorySummary() {
        val runtime = Runtime.getRuntime()
        val usedJavaMem = runtime.totalMemory() - runtime.freeMemory()
        val maxMem = runtime.maxMemory()
        val nativeHeap = Debug.getNativeHeapAllocatedSize()

        val usedJavaMB = usedJavaMem / 1024 / 1024
        val maxMB = maxMem / 1024 / 1024
        val nativeMB = nativeHeap / 1024 / 1024

        Timber.tag(TAG).i(
            "📊 内存概况: Java=%dMB/%dMB, Native=%dMB",
            usedJavaMB, maxMB, nativeMB
        )
    }

    /**
     * 创建 Coil 事件监听工厂，在图片加载成功后自动检测大图
     */
    fun coilListenerFactory(): EventListener.Factory = EventListener.Factory { _ ->
        CoilBitmapListener()
    }

    private class CoilBitmapListener : EventListener() {
        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
            // Results whose image is not a BitmapImage are skipped.
            val bitmap = (result.image as? BitmapImage)?.bitmap ?: return
            val w = bitmap.width
            val h = bitmap.height
            val mem = bitmap.allocationByteCount
            if (w <= SIZE_THRESHOLD_PX && h <= SIZE_THRESHOLD_PX && mem <= MEMORY_THRESHOLD_BYTES) {
                return
            }
            val model = request.data
            val source = result.dataSource.name
            val url = model.toString()
            // Models longer than 120 characters are cut to 120 plus an ellipsis to keep the log
            // line short.
            val shortUrl = if (url.length > 120) url.take(120) + "..." else url
            val memMB = mem / 1024f / 1024f
            Timber.tag(TAG).w(
                "🖼️ Coil 大图! url=%s, size=%dx%d, memory=%.2fMB, config=%s, source=%s",
                shortUrl, w, h, memMB,
                bitmap.config?.name ?: "unknown",
                source
            )
        }
    }
}
