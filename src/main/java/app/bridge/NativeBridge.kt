/*
 * Handles the NativeBridge interface for game pages. Lifecycle notices only log, recharge requests
 * open RechargeActivity, destroy requests dismiss the page, and config requests are forwarded to
 * onConfig as a ScriptCall. gameRecharge, getConfig and destroy each come in a form with a String
 * argument and a form without one. The two forms behave the same except for getConfig, which picks
 * a different script template and channel. The onConfig callback is held in its own weak
 * reference, and release clears it along with the base class references.
 */
package app.bridge

import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.data.enum_.GameConfigChannel
import com.dratera.biubiuclubchat.ui.activity.wallet.RechargeActivity
import java.lang.ref.WeakReference
import org.json.JSONObject
import timber.log.Timber

/**
 * Native Bridge - JavaScript Bridge 名称: "NativeBridge"
 *
 * 用于游戏的配置获取、充值和生命周期管理
 */
class NativeBridge(
    context: Context,
    webView: WebView,
    onDismiss: () -> Unit,
    onResult: ((JumpModel) -> Unit)?,
    onConfig: ((ScriptCall) -> Unit)?,
) : BaseBridge(context, webView, onDismiss, onResult) {

    /**
     * Held weakly, like the base class callbacks, so that the bridge does not keep the config
     * handler's owner alive.
     */
    private val gameCallbackRef = WeakReference(onConfig)

    private val gameCallback: ((ScriptCall) -> Unit)?
        get() = gameCallbackRef.get()

    private val bridgeName = "NativeBridge"

    override val name: String get() = bridgeName

    /**
     * Clears the shared base references, then the config callback, which BaseBridge does not hold.
     */
    override fun release() {
        super.release()
        gameCallbackRef.clear()
    }

    /**
     * 页面加载完成
     * JavaScript 调用: app.bridge.NativeBridge.gameLoaded()
     */
    @JavascriptInterface
    fun gameLoaded() {
        Timber.d("NativeBridge.gameLoaded()")
    }

    /**
     * 页面加载中
     * JavaScript 调用: app.bridge.NativeBridge.gameLoading(params)
     * @param params 加载参数
     */
    @JavascriptInterface
    fun gameLoading(params: String) {
        Timber.d("NativeBridge.gameLoading(%s)$params")
    }

    /**
     * 充值请求（带参数）
     * JavaScript 调用: app.bridge.NativeBridge.gameRecharge(params)
     * @param params 充值参数
     */
    @JavascriptInterface
    fun gameRecharge(params: String) {
        Timber.d("NativeBridge.gameRecharge(params=$params)")
        runOnMainThread {
            context?.let { ctx ->
                RechargeActivity.start(ctx)
            }
        }
    }

    /**
     * 充值请求（无参数）
     * JavaScript 调用: app.bridge.NativeBridge.gameRecharge()
     */
    @JavascriptInterface
    fun gameRecharge() {
        Timber.d("NativeBridge.gameRecharge()")
        runOnMainThread {
            context?.let { ctx ->
                RechargeActivity.start(ctx)
            }
        }
    }

    /**
     * 游戏开始
     * JavaScript 调用: app.bridge.NativeBridge.gameStart()
     */
    @JavascriptInterface
    fun gameStart() {
        Timber.d("NativeBridge.gameStart()")
    }

    /**
     * 获取游戏配置（无参数）
     * JavaScript 调用: app.bridge.NativeBridge.getConfig()
     */
    @JavascriptInterface
    fun getConfig() {
        Timber.d("NativeBridge.getConfig()")
        // The no-argument form sends a fixed template with GameConfigChannel.VIVA. The %s
        // placeholder is left in the template for the receiver of the ScriptCall.
        runOnMainThread {
            // 发送 config 请求
            gameCallback?.invoke(
                ScriptCall(
                    "OnCallGame('getConfig', %s)",
                    GameConfigChannel.VIVA,
                )
            )
        }
    }

    /**
     * 获取游戏配置（带回调参数）
     * JavaScript 调用: app.bridge.NativeBridge.getConfig(params)
     * @param params 包含 jsCallback 回调标识的 JSON 字符串，如 {"jsCallback":"callBackName"}
     */
    @JavascriptInterface
    fun getConfig(params: String) {
        Timber.d("NativeBridge.getConfig(params=$params)")
        try {
            // Parsing happens on the calling thread. Malformed JSON throws and falls to the catch,
            // which closes the page. For example, {"jsCallback":"cb"} builds the template cb(%s)
            // with GameConfigChannel.BAISHUN. A missing key does not throw, because optString
            // returns its default instead.
            val jsonObject = JSONObject(params)
            // 从 params 中获取 jsCallback，作为 JS 回调名称
            val jsCallBack = jsonObject.optString("jsCallback")
            runOnMainThread {
                gameCallback?.invoke(
                    ScriptCall(
                        "$jsCallBack(%s)",
                        GameConfigChannel.BAISHUN,
                    )
                )
            }
        } catch (e: Exception) {
            Timber.e(e, "NativeBridge.getConfig(params) error parsing params: $params")
            // Like the other dismiss paths, this one is posted through runOnMainThread.
            runOnMainThread {
                dismissCallback?.invoke()
            }
        }
    }

    /**
     * 页面销毁（无参数）
     * JavaScript 调用: app.bridge.NativeBridge.destroy()
     */
    @JavascriptInterface
    fun destroy() {
        Timber.d("NativeBridge.destroy()")
        runOnMainThread {
            dismissCallback?.invoke()
        }
    }

    /**
     * 页面销毁（带参数）
     * JavaScript 调用: app.bridge.NativeBridge.destroy(params)
     * @param params 销毁参数
     */
    @JavascriptInterface
    fun destroy(params: String) {
        // The params are only logged, and both destroy overloads dismiss the page in the same way.
        Timber.d("NativeBridge.destroy(params=$params)")
        runOnMainThread {
            dismissCallback?.invoke()
        }
    }
}
