/*
 * Share entry for the room menu grid: the click action is fixed at construction, and each
 * invocation passes it with the icon and label to RoomMenuItem.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.R
import androidx.compose.foundation.lazy.grid.LazyGridItemScope

internal class ShareItem(private val onClick: () -> Unit) {
    @Composable
    operator fun invoke(item: LazyGridItemScope) {
        RoomMenuItem(
            R.drawable.icon_menu_share,
            SafeStringUtils.safeStringResource(R.string.room_menu_share),
            onClick
        )
    }
}
