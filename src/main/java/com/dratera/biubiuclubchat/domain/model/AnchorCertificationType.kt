/*
 * Certification kinds with integer values 1 and 2; fromErrorCode maps two specific error codes to
 * a kind, otherwise null.
 */
package com.dratera.biubiuclubchat.domain.model

/**
 * 主播认证类型（音频/视频 1/2）
 */
enum class AnchorCertificationType(val value: Int) {
    VOICE(1),
    VIDEO(2);

    companion object {
        fun fromErrorCode(code: Int): AnchorCertificationType? = when (code) {
            1016 -> VOICE
            1030 -> VIDEO
            else -> null
        }
    }
}
