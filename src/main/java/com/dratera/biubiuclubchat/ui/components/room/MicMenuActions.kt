/*
 * Groups thirteen no-argument callbacks into one value, so a menu's handlers can be passed around
 * as a single object.
 */
package com.dratera.biubiuclubchat.ui.components.room

data class MicMenuActions(
    val onDismiss: () -> Unit,
    val onBeauty: () -> Unit,
    val onTogglePersonMute: () -> Unit,
    val onLeaveMic: () -> Unit,
    val onToggleCameraMode: () -> Unit,
    val onFlipCamera: () -> Unit,
    val onToggleMicMute: () -> Unit,
    val onKick: () -> Unit,
    val onCloseCamera: () -> Unit,
    val onRequestCamera: () -> Unit,
    val onProfileCard: () -> Unit,
    val onFollow: () -> Unit,
    val onGift: () -> Unit
)
