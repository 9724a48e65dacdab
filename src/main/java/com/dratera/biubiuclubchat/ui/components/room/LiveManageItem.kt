/*
 * Live-management entry for the room menu grid: each call forwards its fixed icon, its resolved
 * label and the constructor's onClick to RoomMenuItem, and ignores item.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.R
import androidx.compose.foundation.lazy.grid.LazyGridItemScope

internal class LiveManageItem(private val onClick: () -> Unit) {
    @Composable
    operator fun invoke(item: LazyGridItemScope) {
        RoomMenuItem(
            R.drawable.icon_menu_live,
            SafeStringUtils.safeStringResource(R.string.room_menu_live_manage),
            onClick
        )
    }
}
