/*
 * Draws the right swipe indicator in the given BoxScope at a constant full progress, with only the
 * right flag set.
 */
package app.ui.discover

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import app.discover.DiscoverSwipeIndicator

@Composable
fun SwipeRightIndicatorContent(boxScope: BoxScope) {
    boxScope.DiscoverSwipeIndicator(
        progress = { 1f },
        isLeft = { false },
        isRight = { true },
    )
}
