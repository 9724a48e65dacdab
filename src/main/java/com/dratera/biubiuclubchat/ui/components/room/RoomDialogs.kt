/*
 * Shows the room-entry dialogs from one RoomEntryUiState. Each visibility flag is checked on its
 * own, so the splash and several dialogs can appear in the same composition. Each user choice goes
 * back through the matching callback, and the caller updates the state to hide the dialog. Text
 * comes from string resources through safeStringResource.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import ui.components.ConfirmationDialog
import ui.components.SixDigitPasswordDialog

@Composable
fun RoomEntryDialogs(
    uiState: RoomEntryUiState,
    onConfirmPassword: (String) -> Unit,
    onDismissPassword: () -> Unit,
    onConfirmRestore: () -> Unit,
    onDismissRestore: () -> Unit,
    onDismissSwitch: () -> Unit,
    onDismissBanned: () -> Unit,
    onDismissVideoHostCannotSwitch: () -> Unit,
    onConfirmLeaveMic: () -> Unit,
    onDismissLeaveMic: () -> Unit,
    onConfirmSwitchRoom: () -> Unit,
    onDismissSwitchRoom: () -> Unit,
    onCancelEntry: () -> Unit
) {
    // The splash's close action cancels the whole entry through onCancelEntry, not just the
    // splash.
    if (uiState.isSplashVisible) {
        RoomEntrySplash(
            onClose = onCancelEntry
        )
    }

    if (uiState.isPasswordDialogVisible) {
        // The entered password string goes unchanged to onConfirmPassword, and hiding the dialog
        // is left to the caller through the state flag.
        SixDigitPasswordDialog(
            title = safeStringResource(R.string.room_enter_password),
            onDismiss = onDismissPassword,
            onConfirm = onConfirmPassword
        )
    }

    if (uiState.isRestoreDialogVisible) {
        ConfirmationDialog(
            title = safeStringResource(R.string.common_tips),
            message = safeStringResource(R.string.room_restore_confirm_message),
            confirmText = safeStringResource(R.string.room_restore_confirm_button),
            cancelText = safeStringResource(R.string.common_cancel),
            onDismiss = onDismissRestore,
            onConfirm = onConfirmRestore
        )
    }

    if (uiState.isBannedDialogVisible) {
        // banCountdownSeconds is given to the dialog as the starting value of its countdown.
        RoomBannedDialog(
            initialCountdownSeconds = uiState.banCountdownSeconds,
            onDismiss = onDismissBanned
        )
    }

    if (uiState.isLeaveMicDialogVisible) {
        ConfirmationDialog(
            title = safeStringResource(R.string.room_leave_mic_confirm_title),
            message = safeStringResource(R.string.room_leave_mic_confirm_message),
            confirmText = safeStringResource(R.string.common_confirm),
            cancelText = safeStringResource(R.string.common_cancel),
            onDismiss = onDismissLeaveMic,
            onConfirm = onConfirmLeaveMic)
    }

    if (uiState.isVideoHostCannotSwitchVisible) {
        // Both confirm and dismiss call onDismissVideoHostCannotSwitch, and no cancelText is
        // passed, so this notice only asks for acknowledgement and closes the same way whichever
        // action the user takes.
        ConfirmationDialog(
            title = safeStringResource(R.string.common_tips),
            message = safeStringResource(R.string.room_video_host_cannot_switch),
            confirmText = safeStringResource(R.string.i_know),
            onDismiss = onDismissVideoHostCannotSwitch,
            onConfirm = onDismissVideoHostCannotSwitch
        )
    }

    if (uiState.isSwitchRoomDialogVisible) {
        // This is the only dialog here that sets countdownSeconds, to 3; what that does is up to
        // ConfirmationDialog.
        ConfirmationDialog(
            title = safeStringResource(R.string.room_switch_confirm_title),
            message = safeStringResource(R.string.room_switch_after_leave_mic_message),
            confirmText = safeStringResource(R.string.room_switch_confirm_button),
            cancelText = safeStringResource(R.string.common_cancel),
            onDismiss = onDismissSwitchRoom,
            onConfirm = onConfirmSwitchRoom,
            countdownSeconds = 3
        )
    }
}
