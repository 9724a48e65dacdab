/*
 * Holds the state of a swipeable stack of items: which item is on top, where it has been dragged,
 * and the exit animation of the card that is leaving. Drag deltas move offset. finishSwipe either
 * sends the card off or springs it back, and swipe starts an exit from code. animateSwipe advances
 * index at once and hands the leaving card's position to exitOffset and alpha. It keeps
 * pendingIndex set until the fade ends. updateItems keeps index across list changes that leave the
 * first item the same.
 */
package fenmenix

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween

import androidx.compose.ui.geometry.Offset

import fenmenix.swipe.SwipeDirection

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import kotlin.math.abs

import timber.log.Timber

class FenmeNixState<T>(
    items: List<T>,
    val scope: CoroutineScope,
    private val visibleCount: Int,
) {
    // Automatically track items changes
    private var itemsState by mutableStateOf(items)
    val items: List<T>
        get() = itemsState
    var index by mutableIntStateOf(0)
        private set
    /**
     * Drag position of the top card, snapped back to zero as soon as that card starts leaving.
     */
    val offset = Animatable(Offset.Zero, Offset.VectorConverter)

    /**
     * Index of the card still fading out, or null when no exit is running.
     */
    var pendingIndex by mutableStateOf<Int?>(null)
        private set
    val exitOffset = Animatable(Offset.Zero, Offset.VectorConverter)
    val alpha = Animatable(1f)

    var swipeState by mutableStateOf(SwipeState.Idle)
        private set

    val isFinished: Boolean
        get() = index >= items.size && pendingIndex == null
    val isActive: Boolean
        get() = swipeState != SwipeState.Idle

    suspend fun dragBy(delta: Offset) {
        // Drags that arrive during an exit are ignored.
        if (swipeState == SwipeState.AnimatingOut) return

        swipeState = SwipeState.Swiping

        offset.snapTo(offset.value + delta)
    }

    fun finishSwipe(velocity: Offset, threshold: Float, onSwiped: (T, SwipeDirection) -> Unit) {
        if (swipeState == SwipeState.AnimatingOut) return

        val currentX = offset.value.x

        // For example, with threshold 300, a release at x = 120 with velocity x = 800 still exits,
        // to the right.
        val shouldExit = abs(currentX) > threshold || abs(velocity.x) > 500f

        scope.launch {
            if (shouldExit) {
                val direction = if (currentX > 0) SwipeDirection.Right else SwipeDirection.Left
                animateSwipe(direction, onSwiped)
            } else {
                resetOffset()
            }
        }
    }

    fun swipe(direction: SwipeDirection, onSwiped: (T, SwipeDirection) -> Unit) {
        // Only starts from Idle, so a programmatic swipe during a drag or another exit is dropped.
        if (swipeState != SwipeState.Idle) return
        swipeState = SwipeState.AnimatingOut

        scope.launch { animateSwipe(direction, onSwiped) }
    }

    private suspend fun resetOffset() {
        swipeState = SwipeState.Idle
        offset.animateTo(Offset.Zero, spring())
    }

    private suspend fun animateSwipe(direction: SwipeDirection, onSwiped: (T, SwipeDirection) -> Unit) {
        // Past the last item there is nothing to remove, so only the state is reset.
        val item = items.getOrNull(index) ?: run {
            swipeState = SwipeState.Idle
            return
        }
        pendingIndex = index
        swipeState = SwipeState.AnimatingOut

        // Copying the position before offset is zeroed lets the leaving card stay where it was
        // while the next card starts centred.
        exitOffset.snapTo(offset.value)
        alpha.snapTo(1f)
        index++
        offset.snapTo(Offset.Zero)
        scope.launch { onSwiped(item, direction) }

        val endX = if (direction == SwipeDirection.Right) 1500f else -1500f

        // Slide and fade run together, and this method waits only for the fade (50 ms delay plus
        // 250 ms) before clearing pendingIndex.
        scope.launch {
            exitOffset.animateTo(
                Offset(endX, exitOffset.value.y),
                tween(250),
            )
        }

        // Fade out with slight delay
        alpha.animateTo(0f, tween(250, delayMillis = 50))

        pendingIndex = null
        swipeState = SwipeState.Idle
    }

    fun updateItems(newItems: List<T>, force: Boolean = false) {
        // For example, index 1 on [a, b] stays 1 for [a, b, c] but resets to 0 for [x, y].
        if (!force && items.isNotEmpty() && index < items.size) {
            val isAppendOnly = newItems.isEmpty() || items.isEmpty() || newItems.first() == items.first()

            if (isAppendOnly) {
                this.itemsState = newItems
                Timber.tag("BIU_STACK").d("Updated items (appended): ${newItems.size}, index preserved at $index")
                return
            }
        }

        this.itemsState = newItems
        this.index = 0
        Timber.tag("BIU_STACK").d("Reset items: ${newItems.size}")
    }
}
