/*
 * A cold Flow wrapper: each collect call collects the source anew and passes every value through
 * ConnectionPhaseCollector, so one Boolean is emitted per source value.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.manager.room.PkMatchState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * PK 是"邀请中"或"连接中"（匹配中且阶段未到 CONNECTED）。
 */
class ConnectionPhaseFlow(private val source: Flow<PkMatchState?>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(ConnectionPhaseCollector(collector))
    }
}
