/*
 * Injects a script at document start that defines read-only window.__APP_PLATFORM__ and
 * window.__APP_META__ in top-level pages on project-domain HTTPS origins. install turns the
 * domains into origin rules and returns early when the same WebView and rules are already
 * installed. Otherwise detach removes the earlier script before a new one is registered. detach
 * also clears the stored WebView and rules.
 */
package app.webview

import android.webkit.WebView
import androidx.webkit.ScriptHandler
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import com.dratera.biubiuclubchat.utils.JsonUtils
import timber.log.Timber

/** Keeps the native identity available synchronously at H5 document-start. */
class BridgeScriptInjector {
    private var scriptHandle: ScriptHandler? = null
    private var webView: WebView? = null
    private var originRules: Set<String> = emptySet()

    fun install(webView: WebView, projectDomains: List<String>) {
        val rules = originRules(projectDomains)
        // Identity and set equality make repeat calls no-ops. The WebView and rules are stored
        // before the empty-rules and feature checks below, so a repeat call after either early
        // return also does nothing.
        if (this.webView === webView && originRules == rules) return
        detach()
        this.webView = webView
        originRules = rules
        if (rules.isEmpty()) return

        if (!WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)) {
            Timber.w("WebView: document-start context unavailable; H5 will use UA fallback")
            return
        }
        scriptHandle = WebViewCompat.addDocumentStartJavaScript(webView, source(), rules)
    }

    fun detach() {
        scriptHandle?.remove()
        scriptHandle = null
        webView = null
        originRules = emptySet()
    }

    companion object {
        internal fun originRules(projectDomains: List<String>): Set<String> =
            projectDomains
                .flatMap { raw ->
                    val host = raw.trim().lowercase()
                    val labels = host.split('.')
                    val safeLabel = Regex("[a-z0-9](?:[a-z0-9-]*[a-z0-9])?")
                    val isSafe = host.length <= 253 && labels.all {
                        it.length in 1..63 && it.matches(safeLabel)
                    }
                    if (!isSafe) emptyList() else listOf("https://$host", "https://*.$host")
                }
                .toSet()

        internal fun source(): String = """
            (function () {
                if (window.top !== window) return;
                Object.defineProperty(window, '__APP_PLATFORM__', { value: 'android', enumerable: true });
                Object.defineProperty(window, '__APP_META__', { value: Object.freeze(${JsonUtils.toJson(mapOf(
            "versionName" to "3.2.0",
            "versionCode" to 320,
            "channel" to "official".ifEmpty { "default" }
        ))}), enumerable: true });
            })();
        """.trimIndent()
    }
}
