/*
 * Lock toggle entry whose icon and label name the opposite of the current locked state; both are
 * passed to RoomMenuItem with the stored onClick.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.R
import androidx.compose.foundation.lazy.grid.LazyGridItemScope

internal class LockToggleItem2(private val locked: Boolean, private val onClick: () -> Unit) {
    @Composable
    operator fun invoke(item: LazyGridItemScope) {
        // With locked = true the entry shows the unlock icon and the unlock-room label; with false
        // it shows the lock versions.
        val icon = if (locked) R.drawable.icon_menu_unlock else R.drawable.icon_menu_lock
        val textValue = if (locked) SafeStringUtils.safeStringResource(R.string.room_menu_unlock_room)
        else SafeStringUtils.safeStringResource(R.string.room_menu_lock_room)

        RoomMenuItem(icon, textValue, onClick)
    }
}
