/*
 * Holds a ready-made composable lambda that draws DiscoverTopBar on a white background with a
 * fixed count and click handlers that do nothing.
 */
package app.discover

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Static composable content for the discover top bar, with no-op callbacks.
 */
internal object DiscoverTopBarSingletons {
    /**
     * As an object property, this single lambda instance is shared by every caller instead of
     * being recreated.
     */
    val CoverChatTopBar: @Composable () -> Unit = {
        Box(
            modifier = Modifier.background(Color.White),
            contentAlignment = Alignment.TopStart,
        ) {
            DiscoverTopBar(
                count = 5,
                onHistoryClick = { /* no-op */ },
                onLikesClick = { /* no-op */ },
                onFilterClick = { /* no-op */ }
            )
        }
    }
}
