/*
 * Builds the room top entry of the room super-manager menu as lazy-list item content, with
 * highlighting off.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.R
import app.ui.resources.safeStringResource

/**
 * The returned lambda needs a LazyItemScope receiver, so it is used as lazy list item content.
 * onClick is forwarded.
 */
internal fun RoomSuperManagerTopItem(
    onClick: () -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    RoomSuperMenuItem(
        icon = R.drawable.icon_menu_super_top,
        text = safeStringResource(R.string.super_admin_room_top),
        onClick = onClick,
        highlighted = false,
    )
}
