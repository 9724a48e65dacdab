/*
 * Passes each batch of per-user volumes from the router to the handler, which derives the speaking
 * set.
 */
package com.dratera.biubiuclubchat.manager.room

import rtc.VoiceVolume
import kotlinx.coroutines.flow.FlowCollector

internal class VoiceVolumeCollector(private val handler: RoomRtcEventHandler) : FlowCollector<List<VoiceVolume>> {
    override suspend fun emit(volumeList: List<VoiceVolume>) = handler.handleUserVoiceVolume(volumeList)
}
