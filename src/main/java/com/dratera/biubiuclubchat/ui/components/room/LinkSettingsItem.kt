/*
 * Link-settings menu entry that implements a composable function type with an E_2 receiver, so an
 * instance can be passed wherever such a lambda is expected.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.R
import k0.E_2

internal class LinkSettingsItem(private val onClick: () -> Unit) :
    @Composable (E_2.() -> Unit) {
    @Composable
    override fun invoke(item: E_2) {
        showRoomMenuItem(
            R.drawable.icon_menu_settings,
            SafeStringUtils.safeStringResource(R.string.room_menu_link_settings),
            onClick
        )
    }
}
