/*
 * Shows every incoming room red packet in claim mode by storing the pair (CLAIM, packet) as
 * overlay.redPacketDisplay in the view model's UI state.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.data.enum_.RedPacketDisplayType
import com.dratera.biubiuclubchat.data.model.RoomEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * 房间 (RoomViewModel2) 的 RedPacket 收集器
 */
internal class RedPacketCollector(private val viewModel: RoomViewModel2) : FlowCollector<RoomEvent.RoomRedPacket> {

    override suspend fun emit(redPacket: RoomEvent.RoomRedPacket) {
        applyRedPacket(redPacket)
    }

    suspend fun applyRedPacket(redPacket: RoomEvent.RoomRedPacket) {
        // A newer packet replaces any pair already stored. Packets are not queued.
        viewModel._uiState.update { state ->
            state.copy(
                overlay = state.overlay.copy(
                    redPacketDisplay = RedPacketDisplayType.CLAIM to redPacket
                )
            )
        }
    }
}
