/*
 * Mirrors the WebView page lifecycle into the shared `webState` and `loadStartTime` holders, which
 * the composable also passes to the chrome client. A page start stamps the time, marks loading and
 * clears any earlier error. A page finish clears loading and copies the back and forward
 * availability. A main-frame error ends loading with a network error state, while a sub-resource
 * error is only logged. Links with a scheme other than http or https are claimed here and never
 * loaded.
 */
package ui.components

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import com.dratera.biubiuclubchat.data.model.ErrorState
import timber.log.Timber

class ComposeWebViewClient(
    private val loadStartTime: MutableState<Long>,
    private val webState: MutableState<WebViewState>
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        // A missing request or URL returns false, so the WebView handles that navigation itself.
        val url = request?.url?.toString() ?: return false
        return !(url.startsWith("http://") || url.startsWith("https://"))
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        request?.let {
            val headers = it.requestHeaders
        }
        return super.shouldInterceptRequest(view, request)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // The start time is reset on every page start, so it always measures the latest
        // navigation.
        loadStartTime.value = System.currentTimeMillis()
        // Clearing `errorState` on each start lets a retry remove the error shown for the previous
        // failed load.
        webState.value = webState.value.copy(
            isLoading = true,
            url = url ?: "",
            errorState = null
        )
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        val loadTime = System.currentTimeMillis() - loadStartTime.value

        webState.value = webState.value.copy(
            isLoading = false,
            url = url ?: "",
            canGoBack = view?.canGoBack() ?: false,
            canGoForward = view?.canGoForward() ?: false
        )
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        // A missing request counts as main frame, so the error is shown rather than dropped.
        val isForMainFrame = request?.isForMainFrame ?: true
        // This holds the error's description text, not a numeric code.
        val errorCode = error?.description?.toString() ?: "Unknown error"
        val failingUrl = request?.url?.toString() ?: ""

        if (isForMainFrame) {
            Timber.e("WebView: Main frame error loading page: $errorCode, url: $failingUrl")
            webState.value = webState.value.copy(
                isLoading = false,
                errorState = ErrorState.network(errorCode)
            )
        } else {
            Timber.w("WebView: Sub-resource blocked or failed: $errorCode, url: $failingUrl")
            // Sub-resource errors don't set the error state.
        }
    }
}
