/*
 * Maps nullable PK match states to whether an invite match has pending entries. It emits one
 * Boolean for each upstream value.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.manager.room.PkMatchState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 待处理邀请状态流
 */
internal class PendingInviteFlow(private val source: Flow<PkMatchState?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(PendingInviteMapper(collector))
    }

    private class PendingInviteMapper(
        private val downstream: FlowCollector<Boolean>
    ) : FlowCollector<PkMatchState?> {
        override suspend fun emit(value: PkMatchState?) {
            // An invite match with pendingCount 0 gives false and one with pendingCount 2 gives
            // true. A null state or a non-invite match gives false.
            downstream.emit(value?.isInvite == true && value.pendingCount > 0)
        }
    }
}
