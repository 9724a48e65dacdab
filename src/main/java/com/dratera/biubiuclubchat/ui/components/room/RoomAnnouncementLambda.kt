package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable

internal object RoomAnnouncementLambda {
    @Composable
    operator fun invoke() {
        // Both callbacks are no-ops, so saving or dismissing does nothing here.
        RoomAnnouncementDialog(
            currentValue = "",
            onDismiss = ::unitAction,
            onSave = ::ignoreText
        )
    }

    private fun unitAction() {}
    private fun ignoreText(text: String) {}
}
