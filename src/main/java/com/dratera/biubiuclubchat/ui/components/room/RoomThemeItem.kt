/*
 * Room theme entry for the menu grid: invoking it inside a lazy grid item forwards a fixed icon, a
 * resolved label and the stored onClick to RoomMenuItem.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.R
import androidx.compose.foundation.lazy.grid.LazyGridItemScope

internal class RoomThemeItem(private val onClick: () -> Unit) {
    @Composable
    operator fun invoke(item: LazyGridItemScope) {
        RoomMenuItem(
            R.drawable.icon_menu_theme,
            SafeStringUtils.safeStringResource(R.string.room_menu_room_theme),
            onClick
        )
    }
}
