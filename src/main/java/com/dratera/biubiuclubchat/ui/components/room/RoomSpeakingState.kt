/*
 * Bundles speaking user ids, a map from id to emoji, three optional seat-click callbacks (room id,
 * seat) and an enabled flag in read-only properties.
 */
package com.dratera.biubiuclubchat.ui.components.room

import com.dratera.biubiuclubchat.data.response.stream.MicInfo

class RoomSpeakingState(
    val speakingUserIds: Set<String>,
    val dynamicEmojis: Map<String, String>,
    val startSlot: ((String, MicInfo) -> Unit)?,
    val endSlot: ((String, MicInfo) -> Unit)?,
    val enabled: Boolean,
    val trailingSlot: ((String, MicInfo) -> Unit)?
)
