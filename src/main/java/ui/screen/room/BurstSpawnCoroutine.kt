/*
 * Spawns a fixed number of bursts one after another, 90 ms apart, so a count of 20 takes about 1.8
 * s. For each spawn it asks the current anchor function for a point. If there is one, the burst
 * goes there with horizontal jitter and is flagged as fromRoom; otherwise it lands at a random
 * point in the lower-right part of the bounds.
 */
package ui.screen.room

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.delay
import kotlin.random.Random

internal class BurstSpawnCoroutine(
    private val spawnCount: Int,
    private val spawnRadius: Float,
    private val burstTarget: RoomLikeBurstState,
    private val burstRange: IntSize,
    private val burstState: State<(() -> Offset?)?>
) {
    suspend fun run() {
        var index = 0
        while (index < spawnCount) {
            // Read on every iteration, so an anchor function that changes mid-burst is picked up.
            val anchor = burstState.value
            val spawnPoint = anchor?.invoke()
            if (spawnPoint != null) {
                val xOffset = spawnPoint.x + (Random.nextFloat() * 2f - 1f) * spawnRadius
                val yOffset = spawnPoint.y
                burstTarget.addBurst(Offset(xOffset, yOffset), fromRoom = true)
            } else {
                // E.g. bounds of 1000x2000 give x in 450..949 and y in 1160..1719.
                val startX = randomInRange(
                    burstRange.width * 0.45f,
                    burstRange.width * 0.95f
                )
                val startY = randomInRange(
                    burstRange.height * 0.58f,
                    burstRange.height * 0.86f
                )
                burstTarget.addBurst(Offset(startX, startY), fromRoom = false)
            }
            delay(90L)
            index += 1
        }
    }
}
