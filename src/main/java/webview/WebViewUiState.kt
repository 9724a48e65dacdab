package webview

/**
 * What WebViewViewModel holds for the page on screen: its load progress and error, whether a live
 * room is showing behind it, and the domains the app's own pages are served from.
 */
data class WebViewUiState(
    val isLoading: Boolean = false,
    val loadingProgress: Float = 0f,
    val webViewError: String? = null,
    val isRoomVisible: Boolean = false,
    val isRoomActive: Boolean = false,
    val projectDomains: List<String> = emptyList()
)
