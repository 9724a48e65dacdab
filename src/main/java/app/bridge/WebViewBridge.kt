/*
 * Exposes methods that a WebView page calls from JavaScript, and most of them hand their work to
 * runOnMainThread, because JavascriptInterface methods are invoked off the UI thread. JSON string
 * arguments are parsed into models and passed to host-supplied callbacks, or used to open Android
 * screens. The share, pay and file-pick callbacks are held weakly and are cleared in release. A
 * session generation captured at construction gates the rewarded-ad calls, so a page opened under
 * an earlier session cannot act on the current one. Upload results go back into the page through
 * reportUploadCallback.
 */
package app.bridge

import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.dratera.biubiuclubchat.ads.rewarded.RewardedAdActivity
import com.dratera.biubiuclubchat.ads.rewarded.RewardedAdEntryPoint
import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.data.model.ShareInfo
import com.dratera.biubiuclubchat.data.response.wallet.GoodsItem
import com.dratera.biubiuclubchat.storage.UserSessionStore
import com.dratera.biubiuclubchat.ui.activity.wallet.RechargeActivity
import com.dratera.biubiuclubchat.utils.JsonUtils
import com.dratera.biubiuclubchat.utils.RequestHeaders
import dagger.hilt.android.EntryPointAccessors
import logging.SensitiveDataRedactor
import org.json.JSONObject
import timber.log.Timber
import java.lang.ref.WeakReference

class WebViewBridge(
    context: Context,
    webView: WebView,
    onDismiss: () -> Unit,
    onCallbackReceived: ((JumpModel) -> Unit)?,
    onShare: ((ShareInfo) -> Unit)?,
    onPay: ((GoodsItem) -> Unit)?,
    onPickFile: ((String, String) -> Unit)?
) : BaseBridge(context, webView, onDismiss, onCallbackReceived) {

    /**
     * Weak references mean a lambda held nowhere else can be collected; after that, the matching
     * page call silently does nothing.
     */
    private val shareCallback = WeakReference(onShare)
    private val payCallback = WeakReference(onPay)
    private val fileCallback = WeakReference(onPickFile)
    /**
     * Captured once, when the bridge is built. It is later checked with isCurrent and passed to
     * claimTask.
     */
    private val sessionToken = UserSessionStore.sessionGate.generation()

    override val name: String get() = "SeeMe"

    @JavascriptInterface
    fun jump(data: String) {
        Timber.d("SeeMe.jump() received, data=${SensitiveDataRedactor.redact(data)}")
        try {
            // A null result ends the call. A parse exception is logged by the catch below, so bad
            // JSON from the page never propagates back into the WebView.
            val model = JsonUtils.fromJson(data, JumpModel::class.java)
            if (model == null) {
                Timber.i("SeeMe.jump() parsed null model, data: ${SensitiveDataRedactor.redact(data)}")
                return
            }
            Timber.d(
                "SeeMe.jump() model fields: method='${model.method}', url='${SensitiveDataRedactor.redact(model.url)}', " +
                    "mode='${model.mode}', title='${model.title}', img='${model.img}', expand=${model.expand}"
            )
            // A blank method or url only produces a warning; the model is still dispatched.
            if (model.method.isBlank() || model.url.isBlank()) {
                Timber.w(
                    "SeeMe.jump() 关键字段为空，可能 H5 key 写错(应为 jump_method/jump_url): " +
                        "method='${model.method}', url='${model.url}', raw=${SensitiveDataRedactor.redact(data)}"
                )
            }
            runOnMainThread { dispatchJump(this, model) }
        } catch (e: Exception) {
            Timber.e(e, "SeeMe.jump() error parsing data: ${SensitiveDataRedactor.redact(data)}")
        }
    }

    @JavascriptInterface
    fun getRequestHeaders(body: String): String {
        Timber.d("getRequestHeaders")
        return try {
            // Any failure while parsing or building headers returns "{}", so the page always gets
            // a JSON object string.
            val headers = RequestHeaders.generateHeadersForParams(body.toParamMap())
            JsonUtils.toJson(headers)
        } catch (e: Exception) {
            Timber.e(e, "SeeMe.getRequestHeaders() error")
            "{}"
        }
    }

    @JavascriptInterface
    fun openRewardedAdPrivacySettings() {
        runOnMainThread { openPrivacySettingsIfLoggedIn(this) }
    }

    @JavascriptInterface
    fun rewardedAdClaimed(taskId: String) {
        runOnMainThread { reportRewardedAdClaim(this, taskId) }
    }

    @JavascriptInterface
    fun uploadFile() {
        Timber.tag("BridgeUpload").d("SeeMe.uploadFile() called")
        runOnMainThread { dispatchPickFile(this) }
    }

    @JavascriptInterface
    fun share(data: String) {
        Timber.d("SeeMe.share() received, data=${SensitiveDataRedactor.redact(data)}")
        try {
            val shareInfo = JsonUtils.fromJson(data, ShareInfo::class.java)
            // Unlike the other entry points, this invokes the callback on the calling thread
            // rather than through runOnMainThread.
            getShareCallback()?.invoke(shareInfo)
        } catch (e: Exception) {
            Timber.e(e, "SeeMe.share() error parsing data: ${SensitiveDataRedactor.redact(data)}")
        }
    }

    fun reportUploadCallback(key: String, url: String) {
        Timber.tag("BridgeUpload").d("reportUploadCallback key=$key, url=$url")
        // Arguments are quoted as JS string literals so they cannot break out of the call
        callScript("window.uploadCallback(${JSONObject.quote(key)},${JSONObject.quote(url)})")
    }

    @JavascriptInterface
    fun callback(type: String, msg: String) {
        Timber.d("callback")
        // Close and recharge are handled here and ignore msg. The pay-dialog types are handled by
        // the second when, and any other type does nothing.
        when(type) {
            "open_pay_dialog"->{}
            "opne_pay_dialog"->{}
            "close_page"->{
                runOnMainThread { dispatchClosePage(this) }
            }
            "open_recharge"->{
                runOnMainThread { startRechargeActivity(this) }
            }
        }

        when (type) {
            "open_pay_dialog", "opne_pay_dialog" -> {
                try {
                    val goodsItem = JsonUtils.fromJson(msg, GoodsItem::class.java)
                    goodsItem?.let { item ->
                        runOnMainThread { dispatchPayDialog(this, item) }
                    }
                } catch (e: Exception) {
                    Timber.e(e, "SeeMe.callback() error parsing open_pay_dialog msg: $msg")
                }
            }

        }
    }

    override fun release() {
        // The base release runs first; then the weak references are cleared, so later page calls
        // find no callbacks.
        super.release()
        shareCallback.clear()
        payCallback.clear()
        fileCallback.clear()
    }

    private fun getShareCallback(): ((ShareInfo) -> Unit)? = shareCallback.get()
    private fun getPayCallback(): ((GoodsItem) -> Unit)? = payCallback.get()
    private fun getFileCallback(): ((String, String) -> Unit)? = fileCallback.get()

    private fun dispatchJump(bridge: WebViewBridge, model: JumpModel) {
        bridge.callback?.invoke(model)
    }

    private fun openPrivacySettingsIfLoggedIn(bridge: WebViewBridge) {
        // Nothing happens unless a user is logged in and the session is still the one captured
        // when this bridge was built.
        if (!UserSessionStore.isLoggedIn() || !UserSessionStore.sessionGate.isCurrent(bridge.sessionToken)) return
        bridge.context?.let { RewardedAdActivity.openPrivacySettings(it) }
    }

    private fun reportRewardedAdClaim(bridge: WebViewBridge, taskId: String) {
        if (!UserSessionStore.isLoggedIn() || !UserSessionStore.sessionGate.isCurrent(bridge.sessionToken)) return
        val context = bridge.context ?: return
        // The claimer is looked up through a Hilt entry point on the application context, and it
        // receives the same session token that was checked above.
        EntryPointAccessors.fromApplication(
            context.applicationContext,
            RewardedAdEntryPoint::class.java
        ).rewardedAdClaimer().claimTask(taskId, bridge.sessionToken)
    }

    private fun dispatchPickFile(bridge: WebViewBridge) {
        val callback = bridge.getFileCallback()
        if (callback != null) {
            // The picker is always asked for "image", with an empty second argument.
            callback.invoke("image", "")
        } else {
            Timber.tag("BridgeUpload").i("onPickFile callback is null")
            // With no picker available, the page still receives window.uploadCallback, with two
            // empty strings.
            bridge.reportUploadCallback("", "")
        }
    }

    private fun dispatchClosePage(bridge: WebViewBridge) {
        bridge.dismissCallback?.invoke()
    }

    private fun startRechargeActivity(bridge: WebViewBridge) {
        bridge.context?.let { RechargeActivity.start(it) }
    }

    private fun dispatchPayDialog(bridge: WebViewBridge, item: GoodsItem) {
        bridge.getPayCallback()?.invoke(item)
    }

    /**
     * Converts a JSON object string into a map for header generation. Blank input, or input that
     * parses to null, gives an empty map. For example,
     * {"a":3.0,"b":2.5,"c":"","d":null,"e":{"x":1}} becomes a=3L, b=2.5, e="{\"x\":1}"; c and d
     * are dropped.
     */
    private fun String.toParamMap(): Map<String, Any?> {
        if (isBlank()) return emptyMap()
        val obj = JsonUtils.fromJson(this, com.google.gson.JsonObject::class.java) ?: return emptyMap()
        return obj.entrySet().mapNotNull { (key, value) ->
            val parsed: Any = when {
                value.isJsonPrimitive -> {
                    val p = value.asJsonPrimitive
                    when {
                        p.isNumber -> {
                            val number = p.asNumber
                            // Whole-valued numbers become Long and fractional ones stay Double, so
                            // 3.0 maps to 3 and 2.5 stays 2.5.
                            if (number.toDouble() % 1.0 == 0.0) number.toLong() else number.toDouble()
                        }
                        p.isString -> p.asString
                        else -> p.asBoolean
                    }
                }

                value.isJsonNull -> null
                else -> value.toString()
            } ?: return@mapNotNull null
            if (parsed.toString().isBlank()) null else key to parsed
        }.toMap()
    }
}
