package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.R
import k0.E_2

/**
 * The label is looked up during composition rather than stored, so the item holds only onClick.
 */
internal class LiveManageItem(private val onClick: () -> Unit) :
    @Composable (E_2.() -> Unit) {
    @Composable
    override fun invoke(item: E_2) {
        showRoomMenuItem(
            R.drawable.icon_menu_live,
            SafeStringUtils.safeStringResource(R.string.room_menu_live_manage),
            onClick
        )
    }
}
