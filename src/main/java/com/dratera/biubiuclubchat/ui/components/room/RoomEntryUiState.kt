package com.dratera.biubiuclubchat.ui.components.room

/**
 * 进房流程的弹窗可见性，由 [RoomEntryDialogs] 绘制；每个标志独立。
 */
data class RoomEntryUiState(
    val isSplashVisible: Boolean = false,
    val isPasswordDialogVisible: Boolean = false,
    val isRestoreDialogVisible: Boolean = false,
    val isBannedDialogVisible: Boolean = false,
    val banCountdownSeconds: Int = 0,
    val isLeaveMicDialogVisible: Boolean = false,
    val leaveMicDontAskAgain: Boolean = false,
    val isVideoHostCannotSwitchVisible: Boolean = false,
    val isSwitchRoomDialogVisible: Boolean = false,
)
