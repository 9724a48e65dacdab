package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Dp

/**
 * Splits text of the form "[first::second]rest" into its three parts.
 * Returns null when the text does not start with such a prefix.
 */
private fun parseMentionPrefix(text: String): Triple<String, String, String>? {
    // Lazy groups split at the first "::" and the first "]" after it, and both must be non-empty.
    // The rest may be empty and, with DOT_MATCHES_ALL, spans newlines. For example, "[a::b]hi"
    // gives ("a", "b", "hi").
    val match = Regex("^\\[(.+?)::(.+?)](.*)$", RegexOption.DOT_MATCHES_ALL).matchEntire(text)
    if (match == null) {
        return null
    }
    val first = match.groupValues[1]
    val second = match.groupValues[2]
    val rest = match.groupValues[3]
    return Triple(first, second, rest)
}

/**
 * Fades the content in from fully transparent at the top edge to fully opaque at [fadeHeight].
 * The offscreen layer is needed so the DstIn mask only affects this content.
 */
private fun Modifier.topFadingEdge(fadeHeight: Dp): Modifier =
    graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
        .drawWithContent {
            drawContent()
            // This must come after drawContent, because DstIn scales the already drawn pixels by
            // the mask's alpha.
            drawRect(
                brush = Brush.verticalGradient(
                    listOf(Color.Transparent, Color.Black),
                    startY = 0f,
                    endY = fadeHeight.toPx()
                ),
                blendMode = BlendMode.DstIn
            )
        }

/**
 * Lays the content out with width and height swapped and centres it,
 * so that content rotated by 90 degrees occupies its visual bounds.
 */
private fun Modifier.swappedBoundsLayout(): Modifier = layout { measurable, constraints ->
    val placeable = measurable.measure(constraints.copy(maxWidth = Int.MAX_VALUE))
    layout(placeable.height, placeable.width) {
        // For a 300×100 placeable, the layout is 100×300 and content sits at (-100, 100), so both
        // centres are (50, 150).
        placeable.place(
            x = -(placeable.width - placeable.height) / 2,
            y = (placeable.width - placeable.height) / 2
        )
    }
}

/** Snapshot of the list's scroll position: scrollable, at top, at bottom, scrolling. */
private fun computeScrollInfo(listState: LazyListState): ChatListScrollInfo {
    val canScroll = listState.canScrollBackward || listState.canScrollForward
    val isAtTop = listState.firstVisibleItemIndex == 0 && listState.firstVisibleItemScrollOffset == 0
    val lastVisibleItem = listState.layoutInfo.visibleItemsInfo.lastOrNull()
    val totalItemsCount = listState.layoutInfo.totalItemsCount
    // Only the index is checked, so a partly visible last item counts as bottom. An empty list is
    // never at bottom but is at top.
    val isAtBottom = lastVisibleItem != null && lastVisibleItem.index == totalItemsCount - 1
    return ChatListScrollInfo(canScroll, isAtTop, isAtBottom, listState.isScrollInProgress)
}
