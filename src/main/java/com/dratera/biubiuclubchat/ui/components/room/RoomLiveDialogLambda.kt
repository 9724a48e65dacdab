package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import kotlin.collections.emptyList

internal object RoomLiveDialogLambda {
    @Composable
    operator fun invoke() {
        // Renders the dialog with no admins; dismissing does nothing.
        RoomLiveDialog(
            adminList = emptyList(),
            onDismiss = ::emptyAction
        )
    }

    private fun emptyAction() {}
}
