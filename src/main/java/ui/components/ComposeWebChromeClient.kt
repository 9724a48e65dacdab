package ui.components

import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.compose.runtime.MutableState

class ComposeWebChromeClient(
    private val webState: MutableState<WebViewState>
) : WebChromeClient() {

    override fun onPermissionRequest(request: PermissionRequest?) {
        val resources = request?.resources
        resources?.joinToString()
        request?.grant(request.resources)
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        webState.value = webState.value.copy(
            progress = newProgress / 100f
        )
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        webState.value = webState.value.copy(
            title = title ?: ""
        )
    }
}
