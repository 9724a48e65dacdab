/*
 * Decides from a room's category info whether the room supports video.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.dratera.biubiuclubchat.data.enum_.RoomTemplateType

val RoomInfo.supportVideo: Boolean
    get() {
        // Lowercasing lets "LIVE" match. Any other attr defers to the template type found by tag.
        val normalizedAttr = cateInfo.attr.lowercase()
        if (normalizedAttr == "live") {
            return true
        }
        return RoomTemplateType.fromTag(cateInfo.tag).supportsVideo
    }
