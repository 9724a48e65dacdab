/*
 * Forwards each user id from the remote-enter flow to the handler's enter logic.
 */
package com.dratera.biubiuclubchat.manager.room

import kotlinx.coroutines.flow.FlowCollector

internal class RemoteEnterCollector(private val handler: RoomRtcEventHandler) : FlowCollector<String> {
    override suspend fun emit(userId: String) = handler.handleRemoteUserEnterRoom(userId)
}
