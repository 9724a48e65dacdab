/*
 * Builds the highlighted block entry of the room super-manager menu as reusable lazy-list item
 * content.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.R
import app.ui.resources.safeStringResource

/**
 * The returned lambda needs a LazyItemScope receiver, so it is used as lazy list item content.
 * onClick is forwarded unchanged.
 */
internal fun RoomSuperManagerBlockItem(
    onClick: () -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    RoomSuperMenuItem(
        icon = R.drawable.icon_menu_super_block,
        text = safeStringResource(R.string.super_admin_block_anchor),
        onClick = onClick,
        highlighted = true,
    )
}
