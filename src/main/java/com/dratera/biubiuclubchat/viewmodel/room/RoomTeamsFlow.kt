/*
 * Projects each nullable PK match state to its team list. The resulting flow emits one value for
 * each upstream state, with no deduplication.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.data.response.stream.PkTeam
import com.dratera.biubiuclubchat.manager.room.PkMatchState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 房间队伍状态流
 */
internal class RoomTeamsFlow(private val source: Flow<PkMatchState?>) : Flow<List<PkTeam>?> {
    override suspend fun collect(collector: FlowCollector<List<PkTeam>?>) {
        source.collect(RoomTeamsMapper(collector))
    }

    private class RoomTeamsMapper(
        private val downstream: FlowCollector<List<PkTeam>?>
    ) : FlowCollector<PkMatchState?> {
        override suspend fun emit(value: PkMatchState?) {
            // With no match state, null goes downstream. Otherwise the teams list is forwarded as
            // given, so collectors must handle both null and an empty list.
            downstream.emit(value?.teams)
        }
    }
}
