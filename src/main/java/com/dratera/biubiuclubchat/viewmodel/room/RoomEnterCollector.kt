/*
 * Reacts to room enter results by notifying the view model when entry succeeds.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import app.rtc.RoomEnterResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * 房间进入监听器
 */
internal class RoomEnterCollector(
    private val viewModel: RoomViewModel2
) : FlowCollector<RoomEnterResult> {
    override suspend fun emit(value: RoomEnterResult) {
        handleEnterResult(value)
    }

    private fun handleEnterResult(result: RoomEnterResult) {
        // Only error code 0 counts as success. Any other result is ignored, and no callback is
        // made.
        if (result.errCode == 0) {
            viewModel.onRoomEnterSuccess()
        }
    }
}
