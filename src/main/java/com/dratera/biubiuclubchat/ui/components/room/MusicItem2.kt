/*
 * Music entry implementing a composable function type with an E_2 receiver: invoke ignores its
 * argument and passes icon, label and onClick to showRoomMenuItem.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.R
import k0.E_2

internal class MusicItem2(private val onClick: () -> Unit) :
    @Composable (E_2.() -> Unit) {
    @Composable
    override fun invoke(item: E_2) {
        showRoomMenuItem(
            R.drawable.icon_menu_music,
            SafeStringUtils.safeStringResource(R.string.room_menu_music),
            onClick
        )
    }
}
