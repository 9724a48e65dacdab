/*
 * Holds one stored composable lambda that draws RoomPublicChatArea on a near-black background,
 * with a user-click handler that does nothing.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

internal object RoomPublicChatAreaSingletons {
    val `lambda-1`: @Composable () -> Unit = {
        RoomPublicChatArea(
            modifier = Modifier.background(Color(0xFF1A1A1A)),
            onUserClick = { _, _ -> },
        )
    }
}
