/*
 * Feeds the room controller's RoomState flow into RoomAdminViewModel's UI state. Each emitted
 * snapshot replaces the recommend-top, video-clarity, super-admin level and video-room fields, and
 * leaves the dialog and loading fields untouched.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.data.response.stream.supportVideo
import com.dratera.biubiuclubchat.manager.room.RoomState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class RoomStateCollector(private val viewModel: RoomAdminViewModel
) : FlowCollector<RoomState> {
    override suspend fun emit(value: RoomState) {
        viewModel.applySnapshot(value)
    }

    private fun RoomAdminViewModel.applySnapshot(m: RoomState) {
        viewModel._uiState.update {
            // If the response or its roomInfo is null, the fields fall back to fixed values (2, 1,
            // 0 and false). Leaving a room therefore resets them instead of keeping stale values.
            val roomInfo = m.response?.roomInfo
            it.copy(
                currentRecommendTop = roomInfo?.recommendTop ?: 2,
                currentVideoClarity = roomInfo?.videoClarity ?: 1,
                superAdminLevel = m.response?.hasSuperAdmin ?: 0,
                isVideoRoom =roomInfo != null && roomInfo.supportVideo  // 该房主持是否支持视频
            )
        }
    }
}
