/*
 * Lists the WebView event kinds, whose names become the logged eventType.
 */
package com.dratera.biubiuclubchat.data.model

/**
 * WebView 相关日志类型
 */
enum class WebViewLogType {
    PAGE_OPEN, PAGE_LOAD_SUCCESS, PAGE_LOAD_FAILED
}
