package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import ui.components.ConfirmationDialog

/**
 * Asks a seated user to turn the camera on at the host's request: agreeing runs onAgree, refusing
 * or dismissing runs onDismiss.
 */
@Composable
fun RoomCameraRequestDialog(
    onAgree: () -> Unit,
    onDismiss: () -> Unit,
) {
    ConfirmationDialog(
        title = safeStringResource(R.string.room_camera_request_title),
        message = safeStringResource(R.string.room_camera_request_message),
        confirmText = safeStringResource(R.string.room_camera_request_agree),
        cancelText = safeStringResource(R.string.common_cancel),
        onConfirm = onAgree,
        onDismiss = onDismiss
    )
}
