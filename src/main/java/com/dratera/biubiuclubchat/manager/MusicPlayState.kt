package com.dratera.biubiuclubchat.manager

import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.data.response.stream.MusicItem

/**
 * 音乐播放状态
 */
data class MusicPlayState(
    val currentMusic: MusicItem? = null,
    val isPlaying: Boolean = false,
    val playMode: PlayMode = PlayMode.LOOP_ALL,
    val volume: Int = 80,
    val playlist: List<MusicItem> = emptyList(),
    val currentIndex: Int = -1,
    val currentPosition: Long = 0L,
    val duration: Long = 0L,
    // 播放失败的歌曲 id
    val failedMusicIds: Set<String> = emptySet(),
    // 播放器的位置(dp)
    val playerPosition: DpOffset = DpOffset(x = 16.dp, y = 400.dp),
    // 播放器是否展开
    val playerExpanded: Boolean = true
)
