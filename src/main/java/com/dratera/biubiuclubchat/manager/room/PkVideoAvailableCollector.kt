/*
 * Keeps the manager's video-available user set in step with availability changes.
 * MutableStateFlow.update retries its lambda on contention, so concurrent changes are not lost.
 */
package com.dratera.biubiuclubchat.manager.room

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import app.rtc.VideoAvailabilityChange

/** 原子更新 videoAvailableUsers 集合：可用则加入，不可用则移除。 */
internal class PkVideoAvailableCollector(
    private val stateManager: PkStateManager,
) : FlowCollector<VideoAvailabilityChange> {
    override suspend fun emit(value: VideoAvailabilityChange) {
        val flow = stateManager._videoAvailableUsers
        flow.update { current ->
            if (value.available) current + value.userId else current - value.userId
        }
    }
}
