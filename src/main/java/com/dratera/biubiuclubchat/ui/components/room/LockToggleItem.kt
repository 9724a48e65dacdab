/*
 * Draws the room menu's lock entry and forwards the tap to RoomMenuItem.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

import app.ui.resources.safeStringResource

import com.dratera.biubiuclubchat.R

@Composable
fun LazyGridItemScope.LockToggleItem(isLocked: Boolean, onClick: () -> Unit) {
    // Icon and label both come from the opposite state, so isLocked true shows the unlock icon and
    // room_menu_unlock_room.
    val iconRes = if (isLocked) R.drawable.icon_menu_unlock else R.drawable.icon_menu_lock
    val title = if (isLocked) safeStringResource(R.string.room_menu_unlock_room) else safeStringResource(R.string.room_menu_lock_room)
    RoomMenuItem(iconRes, title, onClick)
}
