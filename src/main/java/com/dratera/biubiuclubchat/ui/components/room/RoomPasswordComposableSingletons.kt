package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable

/**
 * Holds the preview content lambdas for the room password dialogs.
 */
internal object RoomPasswordComposableSingletons {
    /**
     * Both previews pass isLoading = false, so each dialog shows its input with no-op callbacks.
     */
    val updatePasswordDialogLambda: @Composable () -> Unit = {
        RoomUpdatePasswordDialog(
            isLoading = false,
            onChangePassword = { },
            onDismiss = { },
            onUnlockRoom = { },
        )
    }

    val setPasswordDialogLambda: @Composable () -> Unit = {
        RoomSetPasswordDialog(
            isLoading = false,
            onConfirm = { },
            onDismiss = { },
        )
    }
}
