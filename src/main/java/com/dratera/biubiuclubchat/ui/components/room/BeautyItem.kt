package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.R
import k0.E_2

/**
 * The E_2 receiver is ignored; icon, label and onClick are all this entry renders from.
 */
internal class BeautyItem(private val onClick: () -> Unit) :
    @Composable (E_2.() -> Unit) {
    @Composable
    override fun invoke(item: E_2) {
        showRoomMenuItem(
            R.drawable.icon_beauty,
            SafeStringUtils.safeStringResource(R.string.beauty_title),
            onClick
        )
    }
}
