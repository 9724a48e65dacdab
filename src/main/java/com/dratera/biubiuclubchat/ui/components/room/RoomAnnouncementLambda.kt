package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable

internal object RoomAnnouncementLambda {
    @Composable
    operator fun invoke() {
        // Both callbacks are no-ops, so checking ignore or dismissing does nothing here.
        RoomAnnouncementDialog(
            announcement = "",
            onCheckIgnore = ::unitAction,
            onDismiss = ::ignoreText
        )
    }

    private fun unitAction() {}
    private fun ignoreText(text: String) {}
}
