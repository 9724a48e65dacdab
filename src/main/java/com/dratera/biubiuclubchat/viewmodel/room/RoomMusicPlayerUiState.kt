/*
 * Immutable snapshot of a room's music player for the UI, covering playback status and timing, the
 * playlist with its play mode and volume, and tracks that failed.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.data.response.stream.MusicItem
import com.dratera.biubiuclubchat.manager.PlayMode

/**
 * By default nothing is playing, the playlist is empty in LOOP_ALL mode, volume is 100, and the
 * collapsed player sits at offset 16 dp, 200 dp.
 */
data class RoomMusicPlayerUiState(
    val isPlaying: Boolean = false,
    val currentMusic: MusicItem? = null,
    val progress: Float = 0f,
    val currentPosition: Long = 0L,
    val duration: Long = 0L,
    val playlist: List<MusicItem> = emptyList(),
    val playMode: PlayMode = PlayMode.LOOP_ALL,
    val volume: Int = 100,
    val showPlaylist: Boolean = false,
    val failedMusicIds: Set<String> = emptySet(),
    // Player UI position and expanded state
    val playerPosition: DpOffset = DpOffset(16.dp, 200.dp),
    val playerExpanded: Boolean = false
)
