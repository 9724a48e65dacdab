/*
 * Names the client log channels; each value string is identical to its constant name.
 */
package com.dratera.biubiuclubchat.data.enum_

/**
 * 客户端日志渠道
 */
enum class ClientLogChannel(val value: String) {
    GOOGLE_PAY("GOOGLE_PAY"),
    UPLOAD_FILE("UPLOAD_FILE"),
    FACE_RECOGNITION("FACE_RECOGNITION"),
    GAME_OPEN("GAME_OPEN"),
    ROOM("ROOM"),
    CRASH("CRASH"),
    AUTH("AUTH"),
    WEBVIEW("WEBVIEW"),
    REWARDED_AD("REWARDED_AD"),
}
