/*
 * Builds the highlighted warn entry of the room super-manager menu as reusable lazy-list item
 * content.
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
internal fun RoomSuperManagerWarnItem(
    onClick: () -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    RoomSuperMenuItem(
        icon = R.drawable.icon_menu_super_warn,
        text = safeStringResource(R.string.super_admin_warn_anchor),
        onClick = onClick,
        highlighted = true,
    )
}
