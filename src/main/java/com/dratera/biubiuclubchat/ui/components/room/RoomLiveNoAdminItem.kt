/*
 * Lazy list item shown when a room has no admins. It is a full-width box centring an empty-state
 * message taken from a string resource.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import ui.components.EmptyState

/**
 * 无管理员时的空状态
 */
@Composable
internal fun LazyItemScope.RoomLiveNoAdminItem() {
    // The fixed 200 dp height gives the item a definite size, because a lazy column measures its
    // items without a bounded height.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(200.dp),
        contentAlignment = Alignment.Center
    ) {
        EmptyState(
            text = safeStringResource(R.string.room_live_no_admin)
        )
    }
}
