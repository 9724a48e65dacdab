/*
 * Maps room template tags to template kinds; only VIDEO_B supports video.
 */
package com.dratera.biubiuclubchat.data.enum_

enum class RoomTemplateType(val tag: String) {
    VOICE_A("chat_tpl_a"),
    VIDEO_B("chat_tpl_b"),
    SINGLE_C("chat_tpl_c"),
    VOICE_D("chat_tpl_d"),
    VOICE_E("chat_tpl_e"),
    UNKNOWN("chat_tpl_unknown");

    val supportsVideo: Boolean
        get() = this == VIDEO_B

    companion object {
        /**
         * An unmatched tag such as "chat_tpl_f" maps to UNKNOWN and never to null.
         */
        fun fromTag(tag: String): RoomTemplateType =
            entries.firstOrNull { it.tag == tag } ?: UNKNOWN
    }
}
