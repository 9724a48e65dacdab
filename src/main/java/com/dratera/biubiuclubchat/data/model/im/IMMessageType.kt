/*
 * Enumerates four message kinds, with UNKNOWN as the catch-all.
 */
package com.dratera.biubiuclubchat.data.model.im

enum class IMMessageType {
    TEXT,
    IMAGE,
    CUSTOM,
    UNKNOWN
}
