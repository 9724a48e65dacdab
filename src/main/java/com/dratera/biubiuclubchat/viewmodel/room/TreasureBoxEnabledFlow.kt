package com.dratera.biubiuclubchat.viewmodel.room

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 宝箱启用状态流
 */
internal class TreasureBoxEnabledFlow(private val source: Flow<RoomUiState2>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(TreasureBoxEnabledMapper(collector))
    }

    private class TreasureBoxEnabledMapper(
        private val downstream: FlowCollector<Boolean>
    ) : FlowCollector<RoomUiState2> {
        override suspend fun emit(value: RoomUiState2) {
            // Emits once per upstream state, including states where the flag is unchanged.
            downstream.emit(value.isTreasureBoxEnabled)
        }
    }
}
