/*
 * Emits true downstream only when the match state is non-null, isInvite is set and phase is not
 * CONNECTED. A non-invite match still in progress gives false.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.manager.room.MatchStatus
import com.dratera.biubiuclubchat.manager.room.PkMatchState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 匹配状态为邀请且阶段未到 CONNECTED 时向下游发 true，即"邀请中"。
 */
class InviteConnectingCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<PkMatchState?> {

    override suspend fun emit(value: PkMatchState?) {
        downstream.emit(value != null && value.isInvite && value.phase != MatchStatus.CONNECTED)
    }
}
