/*
 * Maps each room UI state to its rocket-enabled flag. Collecting wraps the downstream collector,
 * so every upstream state yields one Boolean, repeats included.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 火箭启用状态流
 */
internal class RocketEnabledFlow(private val source: Flow<RoomUiState>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(RocketEnabledMapper(collector))
    }

    private class RocketEnabledMapper(
        private val downstream: FlowCollector<Boolean>
    ) : FlowCollector<RoomUiState> {
        override suspend fun emit(value: RoomUiState) {
            downstream.emit(value.isRocketEnabled)
        }
    }
}
