/*
 * Serves window.JsBridge in the same way as GameBridge. quit posts the dismiss callback and
 * recharge posts a RechargeActivity.start call, each through runOnMainThread so that the work runs
 * on the WebView's thread rather than the JavaScript binding thread. If the WebView or the context
 * has already been released, the post or the start is skipped without an error.
 */
package app.bridge

import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.ui.activity.wallet.RechargeActivity
import timber.log.Timber

/**
 * Host Bridge - JavaScript Bridge 名称: "JsBridge"
 *
 * 用于在 JavaScript 中调用原生方法，主要处理游戏退出和充值功能
 */
class HostBridge(
    context: Context,
    webView: WebView,
    onDismiss: () -> Unit,
    onResult: ((JumpModel) -> Unit)?,
) : BaseBridge(context, webView, onDismiss, onResult) {

    private val bridgeName = "JsBridge"

    override val name: String get() = bridgeName

    /**
     * 关闭游戏页面
     * JavaScript 调用: window.JsBridge.quit()
     */
    @JavascriptInterface
    fun quit() {
        Timber.d("game close")
        runOnMainThread {
            dismissCallback?.invoke()
        }
    }

    /**
     * 打开充值页面
     * JavaScript 调用: window.JsBridge.recharge()
     */
    @JavascriptInterface
    fun recharge() {
        Timber.d("game recharge")
        runOnMainThread {
            context?.let { ctx ->
                RechargeActivity.start(ctx)
            }
        }
    }
}
