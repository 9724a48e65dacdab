package ui.components

import com.dratera.biubiuclubchat.data.model.ErrorState

/**
 * WebView 的状态管理
 * */
data class WebViewState(
    val isLoading: Boolean = false,
    val progress: Float = 0f,
    val title: String = "",
    val url: String = "",
    val canGoBack: Boolean = false,
    val canGoForward: Boolean = false,
    val errorState: ErrorState? = null
)
