package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.R
import k0.E_2

/**
 * Sharing itself happens in onClick; this item only renders the icon and the label.
 */
internal class ShareItem(private val onClick: () -> Unit) :
    @Composable (E_2.() -> Unit) {
    @Composable
    override fun invoke(item: E_2) {
        showRoomMenuItem(
            R.drawable.icon_menu_share,
            SafeStringUtils.safeStringResource(R.string.room_menu_share),
            onClick
        )
    }
}
