/*
 * Exposes three JavaScript-callable methods under the name LingxianAndroid, which BridgeManager
 * passes to addJavascriptInterface. JavaScript calls arrive on a WebView background thread, so
 * closeGame and pay hand their work to runOnMainThread, while loadComplete only logs. Their
 * targets come from BaseBridge's weak references, so once release has cleared them the calls do
 * nothing.
 */
package app.bridge

import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.ui.activity.wallet.RechargeActivity
import timber.log.Timber

/**
 * Game Bridge - JavaScript Bridge 名称: "LingxianAndroid"
 *
 * 用于 Lingxian 游戏 SDK 的支付和游戏控制操作
 */
class GameBridge(
    context: Context,
    webView: WebView,
    onDismiss: () -> Unit,
    onResult: ((JumpModel) -> Unit)?,
) : BaseBridge(context, webView, onDismiss, onResult) {

    private val bridgeName = "LingxianAndroid"

    /**
     * BridgeManager uses this fixed string both to register and to remove the interface, so it
     * must not change while the bridge is attached.
     */
    override val name: String get() = bridgeName

    /**
     * 游戏退出
     * JavaScript 调用: window.LingxianAndroid.closeGame()
     */
    @JavascriptInterface
    fun closeGame() {
        Timber.d("lingxian closeGame")
        runOnMainThread {
            dismissCallback?.invoke()
        }
    }

    /**
     * 游戏加载完成
     * JavaScript 调用: window.LingxianAndroid.loadComplete()
     */
    @JavascriptInterface
    fun loadComplete() {
        Timber.d("lingxian game loaded")
    }

    /**
     * 支付请求
     * JavaScript 调用: window.LingxianAndroid.pay()
     */
    @JavascriptInterface
    fun pay() {
        Timber.d("lingxian pay")
        runOnMainThread {
            context?.let { ctx ->
                RechargeActivity.start(ctx)
            }
        }
    }
}
