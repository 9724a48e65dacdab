package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable

/**
 * Arguments are positional and must follow PublicChatPanel's parameter order.
 */
object PublicChatDialogComposableSingletons {
    // Preview content for the public chat panel with no-op callbacks
    val publicChatPanelPreview: @Composable () -> Unit = {
        PublicChatPanel(
            { _: String, _: String -> },
            {}
        )
    }
}
