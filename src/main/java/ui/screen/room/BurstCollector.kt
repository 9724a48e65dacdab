/*
 * Turns each integer received from a flow into a burst of spawns. It first checks that the overlay
 * has been laid out with a non-zero size, then caps the count and derives a jitter radius from the
 * width. The spawning itself runs in a BurstSpawnCoroutine launched in the given scope, so
 * collection is not held up while spawns are spaced out.
 */
package ui.screen.room

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import timber.log.Timber

internal class BurstCollector(
    private val scope: CoroutineScope,
    private val coordinatesState: MutableState<LayoutCoordinates?>,
    private val state: RoomLikeBurstState,
    private val spawnProvider: State<(() -> Offset?)?>
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        emitBurst(value)
    }

    suspend fun emitBurst(value: Int) {
        val coords = coordinatesState.value
        // Before the first layout pass, or at zero size, there is nowhere to place bursts, so the
        // value is dropped rather than queued.
        if (coords == null || coords.size.width <= 0 || coords.size.height <= 0) {
            return
        }

        val bounds = coords.size
        // At most 20 spawns; zero or negative values give a coroutine that spawns nothing. The
        // radius is 8% of the width, e.g. a width of 1000 px gives ±80 px of jitter.
        val spawnCount = value.coerceAtMost(20)
        val spawnRadius = bounds.width * 0.08f

        Timber.d("[LOG_BURST] emitBurst count=${spawnCount} bounds=${bounds.width}x${bounds.height}")

        scope.launch {
            BurstSpawnCoroutine(
                spawnCount = spawnCount,
                spawnRadius = spawnRadius,
                burstTarget = state,
                burstRange = bounds,
                burstState = spawnProvider
            ).run()
        }
    }
}
