/*
 * Comments entry for a room menu grid: invoking the instance hands a fixed icon, a
 * resource-resolved label and the stored click action to RoomMenuItem.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.R
import androidx.compose.foundation.lazy.grid.LazyGridItemScope

internal class CommentsItem(private val onClick: () -> Unit) {
    @Composable
    operator fun invoke(item: LazyGridItemScope) {
        RoomMenuItem(
            R.drawable.icon_menu_comments,
            SafeStringUtils.safeStringResource(R.string.room_menu_comments),
            onClick
        )
    }
}
