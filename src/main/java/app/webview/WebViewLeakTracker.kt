/*
 * Records each WebView the pool hands out, with a weak reference, the acquire time and a trimmed
 * stack, keyed by identity hash, and drops the record on release. Every acquire also scans the
 * records. Entries whose WebView was garbage collected without a release are logged as errors and
 * removed, and entries held past the threshold are logged as warnings. Each entry point returns at
 * once while isEnabled is false.
 */
package app.webview

import android.webkit.WebView
import timber.log.Timber
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * WebView 内存泄漏追踪器
 *
 * 追踪 WebView 的 acquire、release 以及 GC 回收
 * 用于发现"未经过 release 就被 GC 回收"的 WebView（泄漏威胁）
 * 以及长时间未释放的 WebView（可疑泄漏）
 */
object WebViewLeakTracker {

    /** 是否启用追踪 */
    private val isEnabled: Boolean get() = false

    /** 追踪记录：WebView identity -> 追踪信息 */
    private val records = ConcurrentHashMap<Int, TrackRecord>()

    /** 统计信息 */
    private var acquireCount = 0
    private var releaseCount = 0

    /** 泄漏检测阈值（毫秒）：超过此时间未释放视为可疑泄漏 */
    private const val LEAK_THRESHOLD_MS = 120_000L // 2分钟

    /** 调用栈深度 */
    private const val MAX_STACK_DEPTH = 8

    /**
     * The weak reference lets the tracker notice collection without keeping the WebView alive
     * itself.
     */
    private data class TrackRecord(
        val webViewRef: WeakReference<WebView>,
        val acquireTimeMs: Long,
        val acquireStackTrace: String,
        val callerInfo: String  // 获取此 WebView 的调用者标识
    )

    private fun formatFrame(element: StackTraceElement): String =
        "${element.className}.${element.methodName}(${element.fileName}:${element.lineNumber})"

    /**
     * 记录 WebView 从池中获取（acquire）
     */
    fun trackAcquire(webView: WebView, caller: String) {
        if (!isEnabled) return

        val id = System.identityHashCode(webView)
        // Frames are joined with a newline plus four spaces so they line up under the indented
        // heading in the log messages.
        val stack = Throwable().stackTrace
            .drop(2) // 跳过 trackAcquire 及其直接调用者的栈帧
            .take(MAX_STACK_DEPTH)
            .joinToString("\n    ") { formatFrame(it) }

        // A second acquire of the same instance without a release overwrites the earlier record
        // and restarts its timer.
        records[id] = TrackRecord(
            webViewRef = WeakReference(webView),
            acquireTimeMs = System.currentTimeMillis(),
            acquireStackTrace = stack,
            callerInfo = caller
        )
        acquireCount++

        // 检测可疑泄漏
        checkLeaks()
    }

    /**
     * 记录 WebView 释放（release）
     */
    fun trackRelease(webView: WebView) {
        if (!isEnabled) return

        val id = System.identityHashCode(webView)
        val record = records.remove(id)
        releaseCount++

        if (record != null) return
        Timber.tag("WebViewLeakTracker").w(
            "⚠️ RELEASE [id=%x] 未找到 acquire 记录（可能是 preWarm 创建的或重复释放）",
            id
        )
    }

    /**
     * 检查当前记录中的 WebView 状态
     * 1. GC 回收的 WebView（弱引用失效）→ 泄漏威胁
     * 2. 超时未释放的 WebView → 可疑泄漏
     */
    private fun checkLeaks() {
        if (!isEnabled) return

        val now = System.currentTimeMillis()
        val gcCollected = mutableListOf<Int>()

        // Collected ids are gathered first and removed after this loop, so the scan and the
        // removal happen in separate passes.
        records.forEach { (id, record) ->
            val wv = record.webViewRef.get()
            if (wv == null) {
                // WebView 被 GC 回收了但未经过 release → 泄漏！
                gcCollected.add(id)
                val age = now - record.acquireTimeMs
                Timber.tag("WebViewLeakTracker").e(
                    "💀 GC COLLECTED [id=%x] 未经 release 就被回收！held=%dms\n    创建位置:\n    %s",
                    id, age, record.acquireStackTrace
                )
            }
        }

        // 清理已回收的记录
        gcCollected.forEach { records.remove(it) }

        // 检测超时未释放
        records.forEach { (id, record) ->
            val age = now - record.acquireTimeMs
            // The comparison is strict: a record held 120000 ms is not logged, one held 120001 ms
            // is. The message shows whole seconds, so 150500 ms prints as 150.
            if (age > LEAK_THRESHOLD_MS) {
                Timber.tag("WebViewLeakTracker").w(
                    "🔴 SUSPECTED LEAK [id=%x] held=%ds caller=%s\n    创建位置:\n    %s",
                    id, age / 1000, record.callerInfo, record.acquireStackTrace
                )
            }
        }
    }

}
