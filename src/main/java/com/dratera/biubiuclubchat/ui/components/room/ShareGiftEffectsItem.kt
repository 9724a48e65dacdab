/*
 * Gift-effects toggle built the same way as MoreTabGiftEffectsItem: isOn picks the icon and title,
 * and RoomMenuItem draws them.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.R

@Composable
fun ShareGiftEffectsItem(
    isOn: Boolean,
    onClick:()->Unit,
){
    val iconRes = if (isOn) R.drawable.icon_menu_effects_on else R.drawable.icon_menu_effects_off

    // When on, the title reads gift_effects_off, and the reverse when off, while the icon still
    // matches the current state.
    val textRes = if (isOn) {
        SafeStringUtils.safeStringResource( R.string.room_menu_gift_effects_off)
    } else {
        SafeStringUtils.safeStringResource( R.string.room_menu_gift_effects_on)
    }
    RoomMenuItem(
        iconRes = iconRes,
        title = textRes,
        onClick = onClick,
    )
}
