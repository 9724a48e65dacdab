package ui.screen.room

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dratera.biubiuclubchat.viewmodel.room.MatchEffect
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.i_2

// 仅在 RESUMED 状态下收集 flow
suspend fun collectWhileResumed(
    lifecycle: Lifecycle,
    flow: StateFlow<MatchEffect>,
    block: (MatchEffect) -> Unit
) {
    // Collection stops when the lifecycle drops below RESUMED and restarts from the current value
    // on each resume.
    lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        i_2.z(flow).collect { block(it) }
    }
}
