package app.bridge

import android.content.Context
import android.webkit.WebView
import com.dratera.biubiuclubchat.data.model.JumpModel
import java.lang.ref.WeakReference
import timber.log.Timber

/**
 * 基础 Bridge 类 - 所有 JavaScript Bridge 的抽象基类
 *
 * 提供统一的：
 * 1. 生命周期管理接口（onRegistered, release）
 * 2. 统一日志输出
 * 3. 通用的 cleanup 方法
 * 4. WebView 引用管理
 *
 * @param context Android Context，用于启动 Activity
 * @param webView WebView 实例，用于执行 JavaScript
 * @param onDismiss 关闭页面回调
 * @param onResult Result 回调（可选）
 */
abstract class BaseBridge(
    context: Context,
    webView: WebView,
    onDismiss: () -> Unit,
    onResult: ((JumpModel) -> Unit)?,
) {
    // 使用 WeakReference 避免强引用导致的内存泄漏
    private val contextRef = WeakReference(context)
    /**
     * These lambdas stay alive only while something else holds them. BridgeManager keeps them in
     * its own fields, so they live as long as the manager.
     */
    private val webViewRef = WeakReference(webView)
    private val dismissRef = WeakReference(onDismiss)
    private val callbackRef = WeakReference(onResult)

    /**
     * Bridge 名称，用于 JavaScript 中识别
     * 例如：
     * - GameBridge: "LingxianAndroid"
     * - HostBridge: "JsBridge"
     * - NativeBridge: "NativeBridge"
     * - WalletBridge: "JSBridgeService"
     */
    abstract val name: String

    /**
     * Bridge 注册完成后的回调
     * 子类可以在此方法中添加自定义的初始化逻辑
     *
     * 注意：此方法在 Bridge 被添加到 WebView 后调用
     */
    open fun onRegistered() {
        // Called only after addJavascriptInterface has succeeded for this bridge.
        Timber.d("$name registered")
    }

    /**
     * 清理释放 Bridge 资源
     * 在 WebView 销毁前或关闭时调用，防止内存泄漏
     *
     * 子类可以重写此方法添加自定义的清理逻辑
     */
    open fun release() {
        Timber.d("$name release")
        // After this, every JavaScript call on this bridge becomes a no-op, because each getter
        // below returns null.
        contextRef.clear()
        webViewRef.clear()
        dismissRef.clear()
        callbackRef.clear()
    }

    /**
     * 获取安全的 Context 引用
     */
    protected val context: Context? get() = contextRef.get()

    /**
     * 获取安全的 WebView 引用
     */
    protected val webView: WebView? get() = webViewRef.get()

    /**
     * 获取安全的关闭回调
     */
    protected val dismissCallback: (() -> Unit)? get() = dismissRef.get()

    /**
     * 获取安全的 Result 回调
     */
    protected val callback: ((JumpModel) -> Unit)? get() = callbackRef.get()

    /**
     * 安全地在 UI 线程执行 WebView 操作
     *
     * 检查 WebView 引用是否存在，避免空指针异常
     */
    protected fun runOnMainThread(action: () -> Unit) {
        // post returns a non-null Boolean, so the elvis branch runs only when the WebView is null.
        // JavascriptInterface methods arrive on a WebView background thread, which is why UI work
        // goes through post.
        webView?.post(action) ?: Timber.w("Bridge $name: WebView already released, skip runOnMainThread")
    }

    /**
     * 安全地执行 JavaScript 回调
     */
    fun callScript(script: String) {
        runOnMainThread {
            // The WebView is read again here because release() may clear it between post and run.
            webView?.evaluateJavascript(script) { result: String ->
                Timber.d("Bridge $name: Script Result: $result")
            } ?: Timber.w("Bridge $name: WebView already released, skip callJavaScript")
        }
    }
}
