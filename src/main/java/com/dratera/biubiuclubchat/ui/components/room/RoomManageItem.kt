/*
 * Room-management entry for the menu grid that uses the general settings icon; invoking it
 * forwards that icon, the resolved label and onClick to RoomMenuItem.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.R
import androidx.compose.foundation.lazy.grid.LazyGridItemScope

internal class RoomManageItem(private val onClick: () -> Unit) {
    @Composable
    operator fun invoke(item: LazyGridItemScope) {
        RoomMenuItem(
            R.drawable.icon_settings,
            SafeStringUtils.safeStringResource(R.string.room_menu_room_manage),
            onClick
        )
    }
}
