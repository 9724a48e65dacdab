/*
 * Unpacks each video availability change into its user id and flag for the handler's add-or-remove
 * logic.
 */
package com.dratera.biubiuclubchat.manager.room

import app.rtc.VideoAvailabilityChange
import kotlinx.coroutines.flow.FlowCollector

internal class VideoAvailableCollector(private val handler: RoomRtcEventHandler) : FlowCollector<VideoAvailabilityChange> {
    override suspend fun emit(data: VideoAvailabilityChange) =
        handler.handleUserVideoAvailable(data.userId, data.available)
}
