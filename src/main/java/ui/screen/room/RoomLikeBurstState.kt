package ui.screen.room

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.geometry.Offset
import kotlin.math.PI
import kotlin.random.Random

/**
 * The like bursts on screen: each burst is one like icon rising from where it was added until
 * [RoomLikeBurstOverlay] drops it at the end of its lifetime.
 */
class RoomLikeBurstState {
    /** Bursts still on screen; the overlay stamps, draws and removes them. */
    val bursts = mutableStateListOf<LikeBurst>()

    private var iconCount = 0

    /** How many like icons there are to pick from (see [LikeBurst.iconIndex]). */
    fun setIconCount(count: Int) {
        iconCount = count
    }

    /**
     * Adds a burst at [offset]: in window coordinates when [fromRoom] (an anchor on the room
     * screen), else in the overlay's own. An expanded burst floats up and sways; otherwise it pops.
     */
    fun addBurst(offset: Offset, fromRoom: Boolean = false, expanded: Boolean = true) {
        bursts += LikeBurst(
            x = offset.x,
            y = offset.y,
            fromRoom = fromRoom,
            expanded = expanded,
            iconIndex = if (iconCount > 0) Random.nextInt(iconCount) else 0,
            phase = Random.nextFloat() * (2 * PI).toFloat(),
        )
    }
}

/** One like icon on its way up; [timestamp] is the frame it was first drawn (0 until then). */
class LikeBurst(
    val x: Float,
    val y: Float,
    val fromRoom: Boolean,
    val expanded: Boolean,
    val iconIndex: Int,
    val phase: Float,
    val count: Int = 1,
    val showCount: Boolean = false,
    var timestamp: Long = 0L,
)
