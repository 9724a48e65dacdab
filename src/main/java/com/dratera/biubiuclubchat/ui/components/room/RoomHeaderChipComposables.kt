/*
 * Holds two private composable lambdas with fixed sample content. One stacks stat rows in a padded
 * column with 10 dp between rows. The other shows a header chip with placeholder room data and a
 * follow click that does nothing.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.utils.formatCompact

// --- Composable lambdas for HeaderStatRow ---

private val likeCountLambda: @Composable () -> Unit = {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The sample counts cover zero, a three-digit value, thousands and millions, so
        // formatCompact output can be compared across magnitudes.
        HeaderStatRow(R.drawable.icon_room_like, formatCompact(0))
        HeaderStatRow(R.drawable.icon_room_like, formatCompact(999))
        HeaderStatRow(R.drawable.icon_room_like, formatCompact(12345))
        HeaderStatRow(R.drawable.icon_room_like, formatCompact(1234567))
        // This last row uses a different icon and a literal string rather than formatCompact.
        HeaderStatRow(R.drawable.icon_hot, "8.8k")
    }
}

// --- Composable lambda for RoomHeaderChip ---

private val headerChipLambda: @Composable () -> Unit = {
    RoomHeaderChip(
        modifier = Modifier
            .padding(16.dp),
        avatarUrl = null,
        roomName = "Alissss...",
        roomCode = "123123",
        isFollowed = false,
        onFollowClick = {},
    )
}
