package com.dratera.biubiuclubchat.viewmodel.room

/**
 * Mic menu 权限结构
 */
data class MicMenuPermission(
    val isSelf: Boolean = false,
    val showTogglePersonMute: Boolean = false,
    val showLeaveMic: Boolean = false,
    val showToggleCameraMode: Boolean = false,
    val showFlipCamera: Boolean = false,
    val showToggleMicMute: Boolean = false,
    val showKick: Boolean = false,
    val showCloseCamera: Boolean = false,
    val showRequestCamera: Boolean = false,
    val showProfileCard: Boolean = true,
    val showFollow: Boolean = false,
    val isFollowed: Boolean = false,
    val showGift: Boolean = true,
    val isPersonMuted: Boolean = false,
    val isMicMuted: Boolean = false,
    val isCameraOn: Boolean = false
)
