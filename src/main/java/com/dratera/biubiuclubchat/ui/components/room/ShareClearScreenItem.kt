/*
 * Room menu entry for clearing the screen. It passes a fixed icon, title and the caller's click
 * callback to RoomMenuItem.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.R

@Composable
fun ShareClearScreenItem(
    onClick:()->Unit,
){
    RoomMenuItem(
        iconRes = R.drawable.icon_menu_clear_screen,
        title = SafeStringUtils.safeStringResource( R.string.room_menu_clear_screen),
        onClick = onClick,
    )
}
