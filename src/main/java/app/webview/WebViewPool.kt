/*
 * Hands out WebViews, keeps a stack of spare instances for reuse, and tears instances down on
 * release. On devices below the RAM threshold, acquire creates a WebView directly. Otherwise it
 * pops a cached instance and points its MutableContextWrapper at the caller's context, or builds a
 * new one around the application context. release detaches, blanks, resets and destroys the
 * WebView, then pushes one fresh instance if the pool is empty, so the pool holds only instances
 * never handed out. Every acquire and release is reported to WebViewLeakTracker.
 */
package app.webview

import android.app.ActivityManager
import android.content.Context
import android.content.MutableContextWrapper
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import timber.log.Timber
import java.util.Stack

/**
 * WebView 回收池管理器：用于复用 WebView 实例，减少创建开销和内存抖动。
 *
 * - 每次从池中获取到的 WebView 都会替换其 MutableContextWrapper 的 baseContext
 */
object WebViewPool {
    private val pool = Stack<WebView>()

    /**
     * 创建池化使用的 WebView。统一从这里创建，避免绕过 Pool 泄漏。
     */
    private fun createWebView(context: Context, source: String): WebView {
        // nanoTime is monotonic, so the elapsed times in both the success and failure logs ignore
        // wall-clock changes. The exception is rethrown after logging.
        val startTime = System.nanoTime()
        // 记录开始创建 WebView
        Timber.i("[WebViewStartup] CREATE_START source=%s thread=%s", source, Thread.currentThread().name)

        return try {
            val webView = WebView(context)
            val elapsedMs = (System.nanoTime() - startTime) / 1_000_000
            // 记录创建 WebView 结束及耗时
            Timber.i("[WebViewStartup] CREATE_END source=%s elapsedMs=%d id=%x",
                source, elapsedMs, System.identityHashCode(webView))
            webView
        } catch (e: Exception) {
            val elapsedMs = (System.nanoTime() - startTime) / 1_000_000
            Timber.e(e, "[WebViewStartup] CREATE_FAILED source=%s elapsedMs=%d", source, elapsedMs)
            throw e
        }
    }

    /** 获取一个 WebView：优先复用池中实例，否则新建。 */
    fun acquire(context: Context): WebView {
        // 1. 检查物理内存
        if (!hasEnoughRam(context)) {
            // 内存不足的机器，我们直接创建
            val wv = createWebView(context, "low-ram")
            // These instances have no MutableContextWrapper, so they keep the caller's context
            // directly.
            WebViewLeakTracker.trackAcquire(wv, "new(low-ram)")
            return wv
        }

        synchronized(pool) {
            // 2. 从池中取
            if (pool.isNotEmpty()) {
                val wv = pool.pop()
                // 关键：更新 ContextWrapper 的 BaseContext 为当前的 Context
                (wv.context as? MutableContextWrapper)?.baseContext = context
                Timber.i("[WebViewStartup] ACQUIRE source=pool-cached id=%x", System.identityHashCode(wv))
                WebViewLeakTracker.trackAcquire(wv, "pool-cached")
                return wv
            }
        }

        // 3. 池中空了，现场创建（保底方案）
        // 确保能取到真正的 ApplicationContext 作为 base
        val baseContext = context.applicationContext ?: context
        // The WebView is built on the application-context wrapper and only then given the caller's
        // context as base, the same state a pooled instance is in after the swap above.
        val wv = createWebView(MutableContextWrapper(baseContext), "pool-empty")
        (wv.context as MutableContextWrapper).baseContext = context
        WebViewLeakTracker.trackAcquire(wv, "new(pool-empty)")
        return wv
    }

    /**
     * 清空 WebView 池，释放所有预创建的 WebView 实例。
     */
    fun drain() {
        synchronized(pool) {
            while (pool.isNotEmpty()) {
                pool.pop().destroy()
            }
        }
    }

    fun hasEnoughRam(context: Context): Boolean {
        return try {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)

            // Integer division truncates to whole GiB: 2.9 GiB of totalMem gives 2 and fails, 3.5
            // GiB gives 3 and passes. Any exception returns false, which sends acquire down the
            // low-RAM path.
            val totalRamInGb = memoryInfo.totalMem / (1024 * 1024 * 1024)

            // 物理内存不小于 3GB
            totalRamInGb >= 3
        } catch (e: Exception) {
            Timber.e(e, "WebViewPool: Failed to check RAM")
            false
        }
    }

    fun release(webView: WebView?, bridgeNames: List<String> = emptyList()) {
        if (webView == null) return
        WebViewLeakTracker.trackRelease(webView)
        try {
            // 检查是否还有父容器引用（理论上调用前应该已经脱离）
            (webView.parent as? ViewGroup)?.removeView(webView)

            // 1. 停止加载和清理内容
            webView.stopLoading()
            webView.clearHistory()
            webView.loadUrl("about:blank")

            // 2. 清理所有 View 引用（断开父子层级关系）
            webView.removeAllViews()

            // 3. 重要：清理 WebChromeClient 和 Client 引用，防止长引用链持有 Activity
            webView.webChromeClient = WebChromeClient()
            webView.webViewClient = WebViewClient()

            // 4. 移除所有 JS 接口，防止回包持有 Native 对象
            val allBridgeNames = (bridgeNames + DEFAULT_BRIDGE_NAMES).distinct()
            allBridgeNames.forEach { name ->
                try {
                    webView.removeJavascriptInterface(name)
                } catch (e: Exception) {
                    Timber.w("WebViewPool: Failed to remove JS interface: $name")
                }
            }

            // 5. 彻底销毁实例
            webView.destroy()

            // 6. 池为空时重建一个新实例
            synchronized(pool) {
                // The refill reads the released WebView's application context after destroy. If
                // that is null or creation throws, the pool stays empty and the next acquire
                // creates an instance on demand.
                if (pool.isEmpty()) {
                    try {
                        // 确保新创建的池实例使用 ApplicationContext
                        val appContext = webView.context.applicationContext
                        if (appContext != null) {
                            val newWv = createWebView(
                                MutableContextWrapper(appContext),
                                "release-refill"
                            )
                            pool.push(newWv)
                        }
                    } catch (e: Exception) {
                        Timber.e(e, "WebViewPool: Failed to create fresh WebView for pool")
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "WebViewPool: Error during release")
            // Any failure in the steps above still ends in destroy, and its own exception is
            // swallowed. A destroy that threw inside the try block is attempted once more here.
            try { webView.destroy() } catch (ignore: Exception) {}
        }
    }

    private val DEFAULT_BRIDGE_NAMES = listOf(
        "SeeMe", "LingxianAndroid", "JsBridge", "JSBridgeService", "NativeBridge"
    )
}
