package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable

/**
 * Holds the preview content lambdas for the room password dialogs.
 */
internal object RoomPasswordComposableSingletons {
    /**
     * Both previews pass visible = false, so each dialog gets its hidden state and no-op
     * callbacks.
     */
    val lambda1: @Composable () -> Unit = {
        RoomUpdatePasswordDialog(
            visible = false,
            onConfirm = { },
            onDismiss = { },
            onRemovePassword = { },
        )
    }

    val lambda2: @Composable () -> Unit = {
        RoomSetPasswordDialog(
            visible = false,
            onConfirm = { },
            onCancel = { },
        )
    }
}
