/*
 * Maps each room UI state to its treasure-box flag. A Boolean is emitted for every upstream state,
 * even when the flag has not changed.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 宝箱启用状态流
 */
internal class TreasureBoxEnabledFlow(private val source: Flow<RoomUiState>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Collection suspends for as long as the upstream flow keeps emitting.
        source.collect(TreasureBoxEnabledMapper(collector))
    }

    private class TreasureBoxEnabledMapper(
        private val downstream: FlowCollector<Boolean>
    ) : FlowCollector<RoomUiState> {
        override suspend fun emit(value: RoomUiState) {
            downstream.emit(value.isTreasureBoxEnabled)
        }
    }
}
