/*
 * Starts or stops musicPlayerHandler so that it follows whether a track is current, using the
 * player visibility read from the current UI state.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import kotlinx.coroutines.flow.FlowCollector

/**
 * 房间 (RoomViewModel2) 的 MusicState 收集器
 */
internal class MusicStateCollector(private val viewModel: RoomViewModel2) : FlowCollector<com.dratera.biubiuclubchat.manager.MusicPlayState> {

    override suspend fun emit(state: com.dratera.biubiuclubchat.manager.MusicPlayState) {
        syncMusicPlayback(state)
    }

    suspend fun syncMusicPlayback(state: com.dratera.biubiuclubchat.manager.MusicPlayState) {
        val hasMusic = state.currentMusic != null
        val playerVisible = viewModel._uiState.value.overlay.showMusicPlayer

        // Matching combinations do nothing, so start is called only while the player is marked
        // hidden, and stop only while it is marked shown.
        if (hasMusic && !playerVisible) {
            viewModel.musicPlayerHandler.start()
        } else if (!hasMusic && playerVisible) {
            viewModel.musicPlayerHandler.stop()
        }
    }
}
