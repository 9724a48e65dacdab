/*
 * Applies a set of muted IM ids to RTC audio as a diff against the set last applied, which is kept
 * in stateManager.appliedMutedIms. Only ids that changed get a mute or unmute call.
 */
package com.dratera.biubiuclubchat.manager.room

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * 静音名单收集器：
 * - [MutedImsCollector]：mutedImIds 变更时按差集静音/取消静音远端音频。
 */
internal class MutedImsCollector(
    private val stateManager: PkStateManager,
) : FlowCollector<Set<String>> {
    /** diff 后 mute/unmute 远端音频 */
    override suspend fun emit(value: Set<String>) {
        val current = value
        val applied = stateManager.appliedMutedIms
        (current - applied).forEach { imId ->
            Timber.i("[PK] muteRemoteAudio: $imId")
            stateManager.rtcController.muteRemoteAudio(imId, true)
        }
        (applied - current).forEach { imId ->
            Timber.i("[PK] unmuteRemoteAudio: $imId")
            stateManager.rtcController.muteRemoteAudio(imId, false)
        }
        // Storing the set after the calls makes the next emission diff against it. An empty set
        // unmutes every id muted before.
        stateManager.appliedMutedIms = current
    }
}
