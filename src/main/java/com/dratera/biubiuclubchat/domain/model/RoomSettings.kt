/*
 * Immutable snapshot of a room's switches for mic seats, applying and paid access, video, gifts
 * and chat layout; every field has a default.
 */
package com.dratera.biubiuclubchat.domain.model

import androidx.compose.runtime.Immutable

@Immutable
data class RoomSettings(
    val upMicEnabled: Boolean = false,
    val upMicApplyEnabled: Boolean = true,
    val upMicAccess: MicAccessMode = MicAccessMode.NeedApply,
    val upMicOnlyFans: Boolean = false,
    val upMicPayEnabled: Boolean = false,
    val upMicPayMinAmount: Int = 10,
    val showEmptyMic: Boolean = true,

    val videoOpenAccess: Boolean = true,
    val videoDefault: Boolean = false,
    val shutMicDefault: Boolean = false,
    val giftEnabled: Boolean = true,
    val chatLayout: Int = 1
)
