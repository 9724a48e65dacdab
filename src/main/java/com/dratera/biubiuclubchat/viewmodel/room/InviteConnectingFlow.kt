/*
 * A cold Flow that, on each collect, runs the source through InviteConnectingCollector and emits
 * one Boolean per PkMatchState? value, duplicates included.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.manager.room.PkMatchState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * PK 邀请是否处于"邀请中"（邀请发起且阶段未到 CONNECTED）。
 */
class InviteConnectingFlow(private val source: Flow<PkMatchState?>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(InviteConnectingCollector(collector))
    }
}
