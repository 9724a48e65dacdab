/*
 * Draws the room menu's broadcast entry; the icon follows isOn, and the tap goes straight to
 * RoomMenuItem.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

import app.ui.resources.safeStringResource

import com.dratera.biubiuclubchat.R

@Composable
fun LazyGridItemScope.BroadcastToggleItem(isOn: Boolean, onClick: () -> Unit) {
    val iconRes = if (isOn) R.drawable.icon_menu_broadcast_on else R.drawable.icon_menu_broadcast_off
    // The label uses the other state's string, so isOn true shows room_menu_broadcast_off.
    val title = if (isOn) safeStringResource(R.string.room_menu_broadcast_off) else safeStringResource(R.string.room_menu_broadcast_on)
    RoomMenuItem(iconRes, title, onClick)
}
