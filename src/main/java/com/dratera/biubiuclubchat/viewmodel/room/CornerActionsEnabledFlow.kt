/*
 * Maps a flow of room UI states to their corner-actions flag. It emits one Boolean for each
 * upstream state and does not drop repeated values.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 角落操作启用状态流
 */
internal class CornerActionsEnabledFlow(private val source: Flow<RoomUiState>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each call wraps the caller's collector in a new mapper, so every collector runs its own
        // upstream collection.
        source.collect(CornerActionsEnabledMapper(collector))
    }

    private class CornerActionsEnabledMapper(
        private val downstream: FlowCollector<Boolean>
    ) : FlowCollector<RoomUiState> {
        override suspend fun emit(value: RoomUiState) {
            downstream.emit(value.isCornerActionsEnabled)
        }
    }
}
