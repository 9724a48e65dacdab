/*
 * Groups the bottom bar's values: a nullable own MicInfo, mute and emoji flags, and two counts.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.data.response.stream.MicInfo

data class BottomBarState(
    val selfMic: MicInfo?,
    val isSoundMuted: Boolean,
    val showEmoji: Boolean,
    val applyCount: Int,
    val messageUnreadCount: Int,
)
