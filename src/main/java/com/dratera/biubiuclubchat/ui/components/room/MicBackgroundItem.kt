package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.R
import k0.E_2

/**
 * Paired with icon_menu_upload, so only the label marks this entry as the mic background option.
 */
internal class MicBackgroundItem(private val onClick: () -> Unit) :
    @Composable (E_2.() -> Unit) {
    @Composable
    override fun invoke(item: E_2) {
        showRoomMenuItem(
            R.drawable.icon_menu_upload,
            SafeStringUtils.safeStringResource(R.string.room_menu_mic_background),
            onClick
        )
    }
}
