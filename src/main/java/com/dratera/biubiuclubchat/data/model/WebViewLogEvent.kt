/*
 * Builds an AppLogEvent on the WebView client log channel, using the enum constant's name as the
 * event type and putting only the non-null optional arguments into a data map with snake_case
 * keys.
 */
package com.dratera.biubiuclubchat.data.model

import com.dratera.biubiuclubchat.data.enum_.ClientLogChannel

fun createWebViewLogEvent(
    type: WebViewLogType,
    timestamp: Long = System.currentTimeMillis(),
    url: String? = null,
    source: String? = null,
    duration: Long? = null,
    errorCode: Int? = null,
    errorMessage: String? = null
): AppLogEvent {
    val data = mutableMapOf<String, Any>()
    // URLs longer than 500 characters are cut to their first 500 before logging.
    url?.let { data["url"] = it.take(500) }
    source?.let { data["source"] = it }
    duration?.let { data["duration"] = it }
    errorCode?.let { data["error_code"] = it }

    // errorMessage goes on the event, not into data.
    return AppLogEvent(
        channel = ClientLogChannel.WEBVIEW.value,
        eventType = type.name,
        timestamp = timestamp,
        data = data,
        errorMessage = errorMessage
    )
}
