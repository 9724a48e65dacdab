/*
 * Maps nullable PK match states to a Boolean that is true only for an invite match with a
 * shortfall. It emits once for each upstream value.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.manager.room.PkMatchState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 邀请缺口状态流
 */
internal class InviteShortfallFlow(private val source: Flow<PkMatchState?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(InviteShortfallMapper(collector))
    }

    private class InviteShortfallMapper(
        private val downstream: FlowCollector<Boolean>
    ) : FlowCollector<PkMatchState?> {
        override suspend fun emit(value: PkMatchState?) {
            // A null state or a non-invite match gives false. After the null-safe check passes,
            // value is smart-cast to non-null, so inviteShortfall is read directly.
            downstream.emit(value?.isInvite == true && value.inviteShortfall)
        }
    }
}
