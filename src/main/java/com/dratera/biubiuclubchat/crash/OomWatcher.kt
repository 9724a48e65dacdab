/*
 * Polls Java heap usage every 10 seconds on its own background HandlerThread. When used memory
 * reaches 90% of the maximum heap, it logs a warning with Java, native and system memory figures.
 * start() must run first, because it stores the application context and begins the
 * self-rescheduling checkRunnable; stop() removes pending callbacks and quits the thread. The
 * first threshold crossing flips hasDumped, prunes old dumps and writes one heap dump into the
 * cache's hprof folder; later crossings only log.
 */
package com.dratera.biubiuclubchat.crash

import android.app.ActivityManager
import android.content.Context
import android.os.Debug
import android.os.Handler
import android.os.HandlerThread
import timber.log.Timber
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 内存监控：每 10s 检查一次，Java Heap >= 90% 时本地 dump hprof。
 * 不上传服务器。
 * 避免频繁 dump，只 dump 一次。
 */
object OomWatcher {

    private const val TAG = "OomWatcher"
    private const val CHECK_INTERVAL_MS = 10_000L
    /**
     * Compared against used divided by max heap: 460MB used of a 512MB max gives about 0.898, so
     * nothing happens, while 461MB gives about 0.900 and triggers the warning.
     */
    private const val HEAP_THRESHOLD = 0.9f        // 90% Java Heap 时告警
    private const val MAX_HPROF_FILES = 3           // 本地最多保留 3 个 hprof 文件

    private var handlerThread: HandlerThread? = null
    private var handler: Handler? = null
    private var appContext: Context? = null
    /**
     * Set once by compareAndSet and never reset, not even by stop(), so at most one dump is
     * written per process.
     */
    private val hasDumped = AtomicBoolean(false)

    private val checkRunnable = object : Runnable {
        override fun run() {
            try {
                checkMemory()
            } catch (e: Exception) {
                Timber.tag(TAG).e(e, "内存检查异常")
            }
            // Reschedules even after an exception, so the loop only ends when stop() nulls the
            // handler and removes its callbacks.
            handler?.postDelayed(this, CHECK_INTERVAL_MS)
        }
    }

    fun start(context: Context) {
        appContext = context.applicationContext
        handlerThread = HandlerThread("oom-watcher").apply { start() }
        handler = Handler(handlerThread!!.looper).also {
            it.post(checkRunnable)
        }
        Timber.tag(TAG).i("OOM 监控已启动，阈值 90%%，间隔 10s，仅本地 dump")
    }

    fun stop() {
        // Pending checks are removed before the thread quits; clearing handler afterwards also
        // makes any running check skip its reschedule.
        handler?.removeCallbacksAndMessages(null)
        handlerThread?.quitSafely()
        handlerThread = null
        handler = null
    }

    private fun checkMemory() {
        val runtime = Runtime.getRuntime()
        val maxMemory = runtime.maxMemory()
        val totalMemory = runtime.totalMemory()
        val freeMemory = runtime.freeMemory()
        val usedMemory = totalMemory - freeMemory
        // The ratio is taken against maxMemory, the heap's ceiling, not totalMemory, which is only
        // what the heap currently holds.
        val usageRatio = usedMemory.toFloat() / maxMemory

        if (usageRatio < HEAP_THRESHOLD) return

        // 告警：Java Heap 接近上限
        Timber.tag(TAG).w(
            "⚠️ 内存告警! Java: %dMB/%dMB (%.1f%%), Native: %dMB",
            usedMemory / 1024 / 1024,
            maxMemory / 1024 / 1024,
            usageRatio * 100,
            Debug.getNativeHeapAllocatedSize() / 1024 / 1024
        )

        // 输出系统内存信息
        logSystemMemory()

        // 只 dump 一次，避免频繁 hprof IO
        if (hasDumped.compareAndSet(false, true)) {
            // Runs on the watcher thread and blocks it, and the next check is posted only after
            // the dump returns.
            dumpHprof()
        }
    }

    private fun dumpHprof() {
        val ctx = appContext ?: return
        try {
            val hprofDir = File(ctx.cacheDir, "hprof")
            hprofDir.mkdirs()

            // 清理旧文件（最多保留 MAX_HPROF_FILES 个）
            cleanOldFiles(hprofDir)

            // Locale.US keeps the digits ASCII whatever the device locale; names have second
            // resolution.
            val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
            val file = File(hprofDir, "oom_$timestamp.hprof")

            Timber.tag(TAG).w("dump hprof -> %s", file.absolutePath)
            Debug.dumpHprofData(file.absolutePath)
            Timber.tag(TAG).w("dump 完成: %dMB，路径: %s", file.length() / 1024 / 1024, file.absolutePath)

        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "hprof dump 失败")
        }
    }

    /**
     * 只保留最新的 MAX_HPROF_FILES - 1 个 hprof 文件，为新的 dump 腾出位置，删除旧的。
     */
    private fun cleanOldFiles(dir: File) {
        // Matches both .hprof and .hprof.gz files and sorts them newest first; a null listing
        // skips cleanup.
        val files = dir.listFiles { f -> f.extension == "hprof" || f.name.endsWith(".hprof.gz") }
            ?.sortedByDescending { it.lastModified() }
            ?: return

        if (files.size >= MAX_HPROF_FILES) {
            // With a limit of 3, the newest two are kept: 4 existing files lose 2, leaving 3 once
            // the new dump is written.
            files.drop(MAX_HPROF_FILES - 1).forEach { file ->
                file.delete()
            }
        }
    }

    private fun logSystemMemory() {
        val ctx = appContext ?: return
        // Returns silently if the system service is not an ActivityManager.
        val am = ctx.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return
        val memInfo = ActivityManager.MemoryInfo()
        am.getMemoryInfo(memInfo)
        Timber.tag(TAG).w(
            "系统: 可用 %dMB/%dMB, 低内存: %s",
            memInfo.availMem / 1024 / 1024,
            memInfo.totalMem / 1024 / 1024,
            if (memInfo.lowMemory) "是" else "否"
        )
    }
}
