package ui.screen.room

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

internal class PointerPositionUpdater(
    private val floatState: MutableFloatState
) {
    suspend fun AwaitPointerEventScope.runOnPointerScope() {
        // Initial pass sees the down before children; false also accepts a down that is already
        // consumed.
        val change = awaitFirstDown(false, PointerEventPass.Initial)

        // Only the horizontal position of the first down event is stored
        floatState.floatValue = change.position.x
    }
}
