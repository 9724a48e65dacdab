package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.R
import k0.E_2

/**
 * The item parameter is unused, so the entry renders the same in every E_2 scope.
 */
internal class TaskItem2(private val onClick: () -> Unit) :
    @Composable (E_2.() -> Unit) {
    @Composable
    override fun invoke(item: E_2) {
        showRoomMenuItem(
            R.drawable.icon_menu_task,
            SafeStringUtils.safeStringResource(R.string.room_menu_task),
            onClick
        )
    }
}
