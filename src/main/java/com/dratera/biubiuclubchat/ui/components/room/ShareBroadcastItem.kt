/*
 * Broadcast toggle entry for the room menu. isOn selects the matching on or off icon, and the icon
 * and title go to RoomMenuItem.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.R

@Composable
fun ShareBroadcastItem(
    isOn: Boolean,
    onClick:()->Unit,
){
    val iconRes = if (isOn) R.drawable.icon_menu_broadcast_on else R.drawable.icon_menu_broadcast_off
    // The title is inverted relative to isOn, so true yields the broadcast_off string.
    val textRes = if (isOn) {
        SafeStringUtils.safeStringResource( R.string.room_menu_broadcast_off)
    } else {
        SafeStringUtils.safeStringResource( R.string.room_menu_broadcast_on)
    }
    RoomMenuItem(
        iconRes = iconRes,
        title = textRes,
        onClick = onClick,
    )
}
