package ui.components

import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.compose.runtime.MutableState

class ComposeWebChromeClient(
    private val webState: MutableState<WebViewState>,
    private val allowedHosts: List<String> = emptyList()
) : WebChromeClient() {

    override fun onPermissionRequest(request: PermissionRequest?) {
        val resources = request?.resources
        resources?.joinToString()
        // Only the app's own pages (the allowed hosts, or any page where no host list is given,
        // as for the session parameters) get the camera or microphone they ask for.
        if (request != null && (allowedHosts.isEmpty() || isAllowedHost(request.origin.toString(), allowedHosts))) {
            request.grant(request.resources)
        } else {
            request?.deny()
        }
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
