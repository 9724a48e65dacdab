package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.R
import androidx.compose.foundation.lazy.grid.LazyGridItemScope

/**
 * The item parameter is unused, so the entry renders the same in every LazyGridItemScope scope.
 */
internal class TaskItem2(private val onClick: () -> Unit) {
    @Composable
    operator fun invoke(item: LazyGridItemScope) {
        RoomMenuItem(
            R.drawable.icon_menu_task,
            SafeStringUtils.safeStringResource(R.string.room_menu_task),
            onClick
        )
    }
}
