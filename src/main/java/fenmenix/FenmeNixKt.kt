/*
 * Renders a swipeable stack of cards from a FenmeNixState, composing at most the card being
 * dismissed, the current card and, when nothing is pending, the next one. Drag deltas go to the
 * state through its coroutine scope. On release, the threshold and onSwiped go to finishSwipe.
 * Optional left and right overlays fade in with the horizontal offset, reading exitOffset and the
 * state's alpha instead while a dismissal is pending.
 */
package fenmenix

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.zIndex
import fenmenix.swipe.SwipeDirection
import kotlin.math.abs
import kotlinx.coroutines.launch

@Composable
public fun <T> FenmeNix(
    modifier: Modifier = Modifier,
    state: FenmeNixState<T>,
    swipeThreshold: Float = 300f,
    swipeEnabled: Boolean = true,
    onSwiped: (T, SwipeDirection) -> Unit = { _, _ -> },
    leftOverlay: (@Composable () -> Unit)? = null,
    rightOverlay: (@Composable () -> Unit)? = null,
    content: @Composable (T, Boolean) -> Unit
) {
    // A non-null pendingIndex switches both the card list and the overlays onto the dismissal
    // path.
    val isDismissing = state.pendingIndex != null
    val currentIndex = state.index
    val itemCount = state.items.size
    Box(
        modifier = modifier
            .fillMaxSize()
            .pointerInput(currentIndex, itemCount, swipeEnabled) {
                // Keyed on index, item count and swipeEnabled, so the detector restarts when any
                // of them changes; past the last item, or with swiping off, no detector is
                // installed.
                if (currentIndex < itemCount && swipeEnabled) {
                    detectDragGestures(
                        onDragStart = { },
                        onDragEnd = { state.finishSwipe(Offset.Zero, swipeThreshold, onSwiped) },
                        onDragCancel = { },
                        onDrag = { change, dragAmount ->
                            change.consume()
                            state.scope.launch {
                                // Every drag event launches its own coroutine in the state's scope
                                // to call dragBy.
                                state.dragBy(dragAmount)
                            }
                        }
                    )
                }
            }
    ) {
        // Indices are collected top to bottom. For example, index 3 with nothing pending and more
        // items gives [3, 4], so card 4 is composed first and card 3 lands on top.
        val list = ArrayList<Int>()
        val dismissingIndex = state.pendingIndex
        if (dismissingIndex != null) {
            list.add(dismissingIndex)
        }
        if (currentIndex < itemCount) {
            list.add(currentIndex)
        }
        if (!isDismissing) {
            val nextIndex = currentIndex + 1
            if (nextIndex < itemCount) {
                list.add(nextIndex)
            }
        }
        // Reversed so the dismissing card, then the current card, are drawn on top.
        for (index in list.reversed()) {
            // The fourth argument is the position relative to the current card, e.g. 1 for the
            // next card.
            val item = state.items.getOrNull(index) ?: continue
            FenmeNixCard(item, index, state, index - currentIndex) { cardItem ->
                content(cardItem, index == currentIndex)
            }
        }
        if (leftOverlay != null) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .zIndex(1001f)
                    .graphicsLayer {
                        // Example: an offsetX of -200 gives progress 0.5, -400 or less gives full
                        // opacity, and any non-negative offset keeps the overlay hidden.
                        val offsetX = (if (isDismissing) state.exitOffset else state.offset).value.x
                        var progress = 0f
                        // Fades in while the card is dragged to the left.
                        if (offsetX < 0f) {
                            progress = (abs(offsetX) / 400f).coerceIn(0f, 1f)
                        }
                        // While dismissing, progress is multiplied by state.alpha.
                        alpha = if (isDismissing) progress * state.alpha.value else progress
                    }
            ) {
                leftOverlay()
            }
        }
        if (rightOverlay != null) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .zIndex(1001f)
                    .graphicsLayer {
                        val offsetX = (if (isDismissing) state.exitOffset else state.offset).value.x
                        var progress = 0f
                        // Fades in while the card is dragged to the right.
                        if (offsetX > 0f) {
                            // Mirrors the left overlay for positive offsets: 100 gives 0.25.
                            progress = (offsetX / 400f).coerceIn(0f, 1f)
                        }
                        alpha = if (isDismissing) progress * state.alpha.value else progress
                    }
            ) {
                rightOverlay()
            }
        }
    }
}
