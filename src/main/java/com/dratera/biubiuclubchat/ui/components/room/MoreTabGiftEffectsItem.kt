/*
 * Renders the room menu's gift-effects toggle. isOn picks both the icon and the title, and these
 * go with the click callback to RoomMenuItem.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.R

@Composable
fun MoreTabGiftEffectsItem(
    isOn: Boolean,
    onClick: () -> Unit
) {
    val iconRes = if (isOn) {
        R.drawable.icon_menu_effects_on
    } else {
        R.drawable.icon_menu_effects_off
    }

    // The title is the opposite state's string: when on it shows gift_effects_off, and when off it
    // shows gift_effects_on.
    val textRes = if (isOn) {
        SafeStringUtils.safeStringResource(
            R.string.room_menu_gift_effects_off
        )
    } else {
        SafeStringUtils.safeStringResource(
            R.string.room_menu_gift_effects_on
        )
    }

    RoomMenuItem(
        iconRes = iconRes,
        title = textRes,
        onClick = onClick
    )
}
