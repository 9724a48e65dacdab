/*
 * Registers as JSBridgeService even though the class is named WalletBridge, so pages must call
 * window.JSBridgeService. clickRecharge and recharge behave the same: each posts
 * RechargeActivity.start with the weakly held context onto the WebView's thread. newTppClose posts
 * the dismiss callback instead. Every method logs its call first, so the log still shows the
 * request when the WebView or context is already released and nothing runs.
 */
package app.bridge

import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.ui.activity.wallet.RechargeActivity
import timber.log.Timber

/**
 * Wallet Bridge - JavaScript Bridge 名称: "JSBridgeService"
 *
 * 用于在 JavaScript 中调用原生方法，主要用于游戏支付相关操作
 * 注意：此类名为 WalletBridge，但实际 Bridge 名称为 "JSBridgeService"（见 name）
 */
class WalletBridge(
    context: Context,
    webView: WebView,
    onDismiss: () -> Unit,
    onResult: ((JumpModel) -> Unit)?,
) : BaseBridge(context, webView, onDismiss, onResult) {

    private val bridgeName = "JSBridgeService"

    /**
     * Changing this string changes the global JavaScript name that pages must use, and
     * BridgeManager registers and removes the interface by it.
     */
    override val name: String get() = bridgeName

    /**
     * 点击充值
     * JavaScript 调用: window.JSBridgeService.clickRecharge()
     */
    @JavascriptInterface
    fun clickRecharge() {
        Timber.d("JSBridgeService.clickRecharge()")
        runOnMainThread {
            context?.let { ctx ->
                RechargeActivity.start(ctx)
            }
        }
    }

    /**
     * 游戏退出
     * JavaScript 调用: window.JSBridgeService.newTppClose()
     */
    @JavascriptInterface
    fun newTppClose() {
        Timber.d("JSBridgeService.newTppClose()")
        runOnMainThread {
            dismissCallback?.invoke()
        }
    }

    /**
     * 充值
     * JavaScript 调用: window.JSBridgeService.recharge()
     */
    @JavascriptInterface
    fun recharge() {
        Timber.d("JSBridgeService.recharge()")
        runOnMainThread {
            context?.let { ctx ->
                RechargeActivity.start(ctx)
            }
        }
    }
}
