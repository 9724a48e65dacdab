/*
 * Draws the room menu's super manager entry with a fixed icon and the room_menu_super_admin label,
 * and passes the tap unchanged to RoomMenuItem.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

import app.ui.resources.safeStringResource

import com.dratera.biubiuclubchat.R

@Composable
fun LazyGridItemScope.SuperManagerItem(onClick: () -> Unit) {
    RoomMenuItem(
        R.drawable.icon_menu_super_manager,
        safeStringResource(R.string.room_menu_super_admin),
        onClick
    )
}
