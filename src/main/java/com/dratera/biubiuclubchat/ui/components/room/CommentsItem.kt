package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.R
import k0.E_2

/**
 * Taps go straight to onClick; this class keeps no visibility or count state of its own.
 */
internal class CommentsItem(private val onClick: () -> Unit) :
    @Composable (E_2.() -> Unit) {
    @Composable
    override fun invoke(item: E_2) {
        showRoomMenuItem(
            R.drawable.icon_menu_comments,
            SafeStringUtils.safeStringResource(R.string.room_menu_comments),
            onClick
        )
    }
}
