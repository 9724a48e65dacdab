/*
 * Collects non-null MatchEffect values only while the lifecycle is RESUMED.
 */
package ui.screen.room

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dratera.biubiuclubchat.viewmodel.room.MatchEffect
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull

// 仅在 RESUMED 状态下收集 flow
suspend fun Lifecycle.collectWhileResumed(
    flow: StateFlow<MatchEffect?>,
    block: (MatchEffect) -> Unit
) {
    // Collection restarts on each return to RESUMED, and a StateFlow replays its current value, so
    // block can see the same effect again.
    repeatOnLifecycle(Lifecycle.State.RESUMED) {
        flow.filterNotNull().collect { block(it) }
    }
}
