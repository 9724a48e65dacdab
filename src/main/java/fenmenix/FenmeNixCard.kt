package fenmenix

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.zIndex

/**
 * One card of the stack. The card leaving the stack (index == pendingIndex) follows exitOffset and
 * alpha; the top card (position 0) follows the drag offset and tilts with it; cards below sit
 * slightly smaller.
 */
@Composable
internal fun <T> FenmeNixCard(
    item: T,
    index: Int,
    state: FenmeNixState<T>,
    position: Int,
    content: @Composable (T) -> Unit,
) {
    val isLeaving = index == state.pendingIndex
    Box(
        modifier = Modifier
            .fillMaxSize()
            .zIndex(if (isLeaving) 1000f else -position.toFloat())
            .graphicsLayer {
                when {
                    isLeaving -> {
                        translationX = state.exitOffset.value.x
                        translationY = state.exitOffset.value.y
                        rotationZ = state.exitOffset.value.x / 20f
                        alpha = state.alpha.value
                    }
                    position == 0 -> {
                        translationX = state.offset.value.x
                        translationY = state.offset.value.y
                        rotationZ = state.offset.value.x / 20f
                    }
                    else -> {
                        scaleX = 0.95f
                        scaleY = 0.95f
                    }
                }
            }
    ) {
        content(item)
    }
}
