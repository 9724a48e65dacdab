/*
 * Passes each remote-leave pair's first element, the user id, to the handler and ignores the
 * second.
 */
package com.dratera.biubiuclubchat.manager.room

import kotlinx.coroutines.flow.FlowCollector

internal class RemoteLeaveCollector(private val handler: RoomRtcEventHandler) : FlowCollector<Pair<String, Any?>> {
    override suspend fun emit(value: Pair<String, Any?>) = handler.handleRemoteUserLeaveRoom(value.first)
}
