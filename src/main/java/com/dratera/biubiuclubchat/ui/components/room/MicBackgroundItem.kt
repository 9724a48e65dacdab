/*
 * Mic background entry for the room menu grid that reuses the upload icon with its own label; each
 * call forwards these and onClick to RoomMenuItem.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.R
import androidx.compose.foundation.lazy.grid.LazyGridItemScope

internal class MicBackgroundItem(private val onClick: () -> Unit) {
    @Composable
    operator fun invoke(item: LazyGridItemScope) {
        RoomMenuItem(
            R.drawable.icon_menu_upload,
            SafeStringUtils.safeStringResource(R.string.room_menu_mic_background),
            onClick
        )
    }
}
