package com.dratera.biubiuclubchat.viewmodel.room

import androidx.compose.ui.geometry.Offset
import com.dratera.biubiuclubchat.data.response.stream.MusicItem
import com.dratera.biubiuclubchat.manager.PlayMode

/**
 * Immutable snapshot of the room music player; defaults describe an idle player with no track, an
 * empty playlist, volume 100 and a collapsed panel.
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
    val playerPosition: Offset = Offset(16f, 200f),
    val playerExpanded: Boolean = false
)
