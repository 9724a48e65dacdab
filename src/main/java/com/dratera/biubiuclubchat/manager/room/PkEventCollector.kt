/*
 * Forwards each collected RoomEvent to handlePkEvent and catches Exception. A failing event is
 * logged by its class name, and collection goes on with the next event.
 */
package com.dratera.biubiuclubchat.manager.room

import com.dratera.biubiuclubchat.data.model.RoomEvent
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/** 房间事件收集器，委托 PkStateManager.handlePkEvent 处理，并隔离单个事件的异常。 */
internal class PkEventCollector(
    private val stateManager: PkStateManager,
) : FlowCollector<RoomEvent> {
    override suspend fun emit(value: RoomEvent) {
        try {
            stateManager.handlePkEvent(value)
        } catch (e: Exception) {
            Timber.e(e, "[PK] handlePkEvent 处理失败: ${value::class.simpleName}")
        }
    }
}
