/*
 * On every CameraControl room event, sets overlay.showCameraRequestDialog to true in the view
 * model's UI state. None of the event's own fields are read.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.data.model.RoomEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * 房间 (RoomViewModel2) 的 CameraControl 收集器
 */
internal class CameraControlCollector(private val viewModel: RoomViewModel2) : FlowCollector<RoomEvent.CameraControl> {

    override suspend fun emit(data: RoomEvent.CameraControl) {
        applyCameraControl(data)
    }

    suspend fun applyCameraControl(data: RoomEvent.CameraControl) {
        // update reapplies the copy on concurrent writes, which keeps other overlay fields.
        viewModel._uiState.update { state ->
            state.copy(
                overlay = state.overlay.copy(
                    showCameraRequestDialog = true
                )
            )
        }
    }
}
