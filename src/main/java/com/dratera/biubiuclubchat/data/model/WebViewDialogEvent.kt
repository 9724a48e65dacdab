package com.dratera.biubiuclubchat.data.model

/**
 * WebView 弹窗事件
 */
data class WebViewDialogEvent(
    val url: String,
    val displayMode: Int,
    val title: String?
)
