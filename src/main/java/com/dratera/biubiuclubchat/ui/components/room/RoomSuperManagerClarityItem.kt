/*
 * Builds the video clarity entry of the room super-manager menu as lazy-list item content, with
 * highlighting off.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.R
import app.ui.resources.safeStringResource

/**
 * The LazyItemScope receiver lets the returned lambda fill a lazy list item slot, and onClick is
 * passed through.
 */
internal fun RoomSuperManagerClarityItem(
    onClick: () -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    RoomSuperMenuItem(
        icon = R.drawable.icon_menu_super_clarity,
        text = safeStringResource(R.string.super_admin_video_clarity),
        onClick = onClick,
        highlighted = false,
    )
}
