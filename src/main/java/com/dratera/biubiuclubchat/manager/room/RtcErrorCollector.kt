/*
 * Hands each RTC error from the router to the handler's log-and-maybe-exit logic.
 */
package com.dratera.biubiuclubchat.manager.room

import app.rtc.RtcError
import kotlinx.coroutines.flow.FlowCollector

internal class RtcErrorCollector(private val handler: RoomRtcEventHandler) : FlowCollector<RtcError> {
    override suspend fun emit(error: RtcError) = handler.handleError(error)
}
