package app.bridge

import android.content.Context
import android.webkit.WebView
import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.data.model.ShareInfo
import com.dratera.biubiuclubchat.data.response.wallet.GoodsItem
import java.lang.ref.WeakReference
import timber.log.Timber

/**
 * Bridge Manager - JavaScript Bridge 统一管理器
 *
 * 负责：
 * 1. 管理所有 JavaScript Bridge 的注册和清理
 * 2. 防止内存泄漏：在 WebView 销毁时统一清理所有 Bridge
 * 3. 提供统一的 Bridge 查询接口
 * 4. 统一日志输出
 *
 * 使用方式：
 * ```
 * val bridgeManager = BridgeManager(
 *     context,
 *     dismissCallback = { /* ... */ },
 *     onResult = { /* ... */ },
 *     onConfig = { /* ... */ },
 *     onPayment = { /* ... */ }
 * )
 * bridgeManager.attachWebView(webView) // 创建并注册 Bridge
 *
 * // 使用后清理
 * bridgeManager.release()
 * ```
 */
class BridgeManager(
    context: Context,
    private val dismissCallback: () -> Unit,
    private val onResult: ((JumpModel) -> Unit)? = null,
    private val onConfig: ((ScriptCall) -> Unit)? = null,
    private val onEvent: ((ShareInfo) -> Unit)? = null,
    private val onPayment: ((GoodsItem) -> Unit)? = null,
    private val onChannel: ((String, String) -> Unit)? = null,
) {
    /**
     * Held weakly, so after release() clears it, attachWebView on this same manager logs and
     * returns, which makes the manager single-use.
     */
    private val contextRef = WeakReference(context)

    /** 所有注册的 Bridge 列表 */
    private val bridges = mutableListOf<BaseBridge>()

    /** WebView 弱引用（attach 前为空） */
    private var webViewRef: WeakReference<WebView> = WeakReference(null)

    /** 已注册的 Bridge 名称（用于查询） */
    private val bridgeNames = mutableListOf<String>()

    /**
     * 绑定 WebView：创建所有 Bridge 子类并注册到 WebView
     *
     * Bridge 的构造需要 WebView，因此必须在 WebView 创建完成后调用此方法。
     *
     * @param webView 要注册 Bridge 的 WebView
     */
    fun attachWebView(webView: WebView) {
        // This is set before the context check, so isAttached() can report true even when no
        // bridge was registered.
        webViewRef = WeakReference(webView)

        val ctx = contextRef.get()
        if (ctx == null) {
            Timber.w("BridgeManager: Context already released, skip setupBridges")
            return
        }

        // 创建所有 Bridge 子类
        val created: List<BaseBridge> = listOf(
            WebViewBridge(ctx, webView, dismissCallback, onResult, onEvent, onPayment, onChannel),
            GameBridge(ctx, webView, dismissCallback, onResult),
            HostBridge(ctx, webView, dismissCallback, onResult),
            WalletBridge(ctx, webView, dismissCallback, onResult),
            NativeBridge(ctx, webView, dismissCallback, onResult, onConfig),
        )

        // Each bridge is registered on its own, so one failure skips only that bridge. The lists
        // gain a bridge only once both addJavascriptInterface and onRegistered succeed.
        created.forEach { bridge ->
            try {
                webView.addJavascriptInterface(bridge, bridge.name)
                bridge.onRegistered()
                bridges.add(bridge)
                bridgeNames.add(bridge.name)
                Timber.d("Registered: ${bridge.name}")
            } catch (e: Exception) {
                Timber.e(e, "Failed to register bridge: ${bridge.name}")
            }
        }
    }

    /**
     * 释放 Manager（在 WebView 销毁前调用）
     *
     * 清理顺序：
     * 1. 从 WebView 中移除所有 Bridge 接口
     * 2. 调用每个 Bridge 的 release() 进行自定义清理
     * 3. 清空 Bridge 列表
     *
     * 注意：WebView 可能已释放或未 attach，
     * 因此这里需要安全处理 WebView 为空的情况。
     */
    fun release() {
        val webView = webViewRef.get()

        // When the WebView is gone there is no interface to remove, so only each bridge's own
        // references are cleared.
        if (webView != null) {
            // WebView 存在时：移除 Bridge 接口并清理
            bridges.forEach { bridge ->
                try {
                    // Removal and release share one try, so if removal throws, that bridge's
                    // release() is skipped.
                    webView.removeJavascriptInterface(bridge.name)
                    bridge.release()
                    Timber.d("Removed & released: ${bridge.name}")
                } catch (e: Exception) {
                    Timber.e(e, "Failed to remove bridge: ${bridge.name}")
                }
            }
        } else {
            // WebView 已释放或未 attach 时：只清理 Bridge 内部资源
            bridges.forEach { bridge ->
                try {
                    bridge.release()
                } catch (e: Exception) {
                    Timber.e(e, "Failed to cleanup bridge: ${bridge.name}")
                }
            }
        }

        // 清空列表
        bridges.clear()
        // After this, getBridgeNames() is empty and getPaymentBridge() returns null.
        bridgeNames.clear()
        webViewRef.clear()
        contextRef.clear()
    }

    /**
     * 执行 JavaScript 脚本
     *
     * 通过 WebView 的 post 方法在 UI 线程上执行
     * WebView 为空时跳过执行
     */
    fun executeScript(script: String) {
        // A null here means either attachWebView was never called or the WebView has already been
        // collected or released.
        val webView = webViewRef.get()
        if (webView == null) {
            Timber.d("WebView not initialized or already released, cannot execute JavaScript: $script")
            return
        }
        // evaluateJavascript must run on the WebView's UI thread. The lambda keeps a strong
        // reference to the WebView until it runs.
        webView.post {
            webView.evaluateJavascript(script) { result: String ->
                Timber.d("Script Result: $result")
            }
        }
    }

    /**
     * 获取已注册的 Bridge 名称列表
     *
     * @return 列表
     */
    fun getBridgeNames(): List<String> = bridgeNames.toList()

    /**
     * 获取 WebViewBridge 引用
     */
    fun getPaymentBridge(): WebViewBridge? = bridges.filterIsInstance<WebViewBridge>().firstOrNull()

    /**
     * 检查是否已 attach WebView
     */
    fun isAttached(): Boolean = webViewRef.get() != null
}
