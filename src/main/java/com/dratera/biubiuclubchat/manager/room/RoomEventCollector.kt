/*
 * Feeds each room event from a flow into the processor, logging and swallowing any handler
 * exception so that one bad event does not end collection.
 */
package com.dratera.biubiuclubchat.manager.room

import com.dratera.biubiuclubchat.data.model.RoomEvent
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class RoomEventCollector(
    private val processor: RoomEventProcessor
) : FlowCollector<RoomEvent> {

    override suspend fun emit(value: RoomEvent) {
        try {
            processor.handleEvent(value)
        } catch (e: Exception) {
            Timber.e(e, "[EventProcessor] handleEvent 处理失败: ${value::class.simpleName}")
        }
    }
}
