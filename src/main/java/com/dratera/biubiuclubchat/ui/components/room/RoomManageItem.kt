package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.R
import k0.E_2

/**
 * Uses icon_settings; LinkSettingsItem draws icon_menu_settings, so the two settings entries look
 * different.
 */
internal class RoomManageItem(private val onClick: () -> Unit) :
    @Composable (E_2.() -> Unit) {
    @Composable
    override fun invoke(item: E_2) {
        showRoomMenuItem(
            R.drawable.icon_settings,
            SafeStringUtils.safeStringResource(R.string.room_menu_room_manage),
            onClick
        )
    }
}
