/*
 * Maps each PkMatchState? to a Boolean for a downstream collector. Null gives false, as does phase
 * CONNECTED, and any other phase gives true.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.manager.room.MatchStatus
import com.dratera.biubiuclubchat.manager.room.PkMatchState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 匹配状态存在且阶段未到 CONNECTED 时向下游发 true。
 */
class ConnectionPhaseCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<PkMatchState?> {

    override suspend fun emit(value: PkMatchState?) {
        downstream.emit(value != null && value.phase != MatchStatus.CONNECTED)
    }
}
