/*
 * Projects each nullable PK battle state to its team data list. It emits one value for each
 * upstream state, equal consecutive lists included.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.data.response.stream.PkTeamData
import com.dratera.biubiuclubchat.manager.room.PkBattleState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 队伍列表状态流
 */
internal class TeamsFlow(private val source: Flow<PkBattleState?>) : Flow<List<PkTeamData>?> {
    override suspend fun collect(collector: FlowCollector<List<PkTeamData>?>) {
        // A new mapper wraps each collector, so every collect call runs the upstream collection
        // again and suspends until that collection ends.
        source.collect(TeamsMapper(collector))
    }

    private class TeamsMapper(
        private val downstream: FlowCollector<List<PkTeamData>?>
    ) : FlowCollector<PkBattleState?> {
        override suspend fun emit(value: PkBattleState?) {
            // A null battle state emits null, not an empty list.
            downstream.emit(value?.teams)
        }
    }
}
