/*
 * Forwards each rocket progress update unchanged to the view model's rocket handler, with no
 * filtering, so every update, duplicates included, reaches it.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.data.model.RoomEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * 房间 (RoomViewModel2) 的 RocketProgress 收集器
 */
internal class RocketProgressCollector(private val viewModel: RoomViewModel2) : FlowCollector<RoomEvent.RocketProgressUpdate> {

    override suspend fun emit(data: RoomEvent.RocketProgressUpdate) {
        handleRocketProgress(data)
    }

    suspend fun handleRocketProgress(data: RoomEvent.RocketProgressUpdate) {
        viewModel.rocketHandler.onRocketProgressUpdate(data)
    }
}
