/*
 * Wraps a shared MusicPlayer for the room's music panel and exposes one StateFlow for the UI. A
 * coroutine started in init copies every player state emission into the UI state. UI actions
 * either go straight to the player or, for the playlist panel, change a flag that only this view
 * model holds. Seek and volume steps are computed from the last copied state.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dratera.biubiuclubchat.data.response.stream.MusicItem
import com.dratera.biubiuclubchat.manager.MusicPlayer
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MusicViewModel @Inject constructor(
    private val musicManager: MusicPlayer
) : ViewModel() {

    /**
     * Apart from showPlaylist, every field here is overwritten by the player collector, so the
     * player state is the source of truth.
     */
    private val _uiState = MutableStateFlow(RoomMusicPlayerUiState())
    val uiState: StateFlow<RoomMusicPlayerUiState> = _uiState.asStateFlow()

    /**
     * The collector starts first, then the shared player's volume is reset to 80 each time this
     * view model is created.
     */
    init {
        observeMusicState()
        // 初始化默认音量 80%
        musicManager.setVolume(80)
    }

    private fun observeMusicState() {
        viewModelScope.launch {
            musicManager.playState.collect { musicPlayState ->
                // isShowPlaylist 由 UI 控制，保持当前值
                _uiState.update {
                    // showPlaylist is not listed in copy, so it keeps its current value across
                    // player updates.
                    it.copy(
                        isPlaying = musicPlayState.isPlaying,
                        currentMusic = musicPlayState.currentMusic,
                        progress = if (musicPlayState.duration > 0) {
                            // For example, position 30000 and duration 120000 give 0.25; the guard
                            // keeps progress at 0f instead of NaN or Infinity when duration is 0.
                            musicPlayState.currentPosition.toFloat() / musicPlayState.duration
                        } else 0f,
                        currentPosition = musicPlayState.currentPosition,
                        duration = musicPlayState.duration,
                        playlist = musicPlayState.playlist,
                        playMode = musicPlayState.playMode,
                        volume = musicPlayState.volume,
                        failedMusicIds = musicPlayState.failedMusicIds,
                        playerPosition = musicPlayState.playerPosition,
                        playerExpanded = musicPlayState.playerExpanded
                    )
                }
            }
        }
    }

    /**
     * 播放音乐
     */
    fun playMusic(music: MusicItem) {
        musicManager.play(music)
    }

    /**
     * 播放上一首
     */
    fun playPrevious() {
        musicManager.playPrevious()
    }

    /**
     * 播放下一首
     */
    fun playNext() {
        musicManager.playNext()
    }

    /**
     * 切换播放/暂停
     */
    fun togglePlayPause() {
        musicManager.togglePlayPause()
    }

    /**
     * 切换播放模式
     */
    fun togglePlayMode() {
        musicManager.togglePlayMode()
    }

    /**
     * 设置音量
     */
    fun setVolume(volume: Int) {
        musicManager.setVolume(volume)
    }

    /**
     * 移除音乐
     */
    fun removeMusic(music: MusicItem) {
        musicManager.removeFromPlaylist(music.id)

        // 如果没有歌曲了，停止播放
        if (musicManager.playState.value.playlist.isEmpty()) {
            musicManager.stop()
        }
    }

    /**
     * 跳转到指定进度
     *
     * @param progress 进度 (0.0-1.0)
     */
    fun seekTo(progress: Float) {
        val duration = _uiState.value.duration
        // For example, progress 0.5 with duration 200000 gives 100000; progress is not clamped
        // here.
        val targetPosition = (progress * duration).toLong()
        musicManager.seekTo(targetPosition)
    }

    /**
     * 切换播放列表显示
     */
    fun togglePlaylist() {
        _uiState.update { it.copy(showPlaylist = !it.showPlaylist) }
    }

    /**
     * 音量增加
     */
    fun volumeUp() {
        val currentVolume = _uiState.value.volume
        // For example, volume 95 gives 100 rather than 105. Two quick taps can read the same
        // volume if the player has not emitted in between.
        val newVolume = (currentVolume + 10).coerceIn(0, 100)
        musicManager.setVolume(newVolume)
    }

    /**
     * 音量减少
     */
    fun volumeDown() {
        val currentVolume = _uiState.value.volume
        // For example, volume 5 gives 0 rather than -5.
        val newVolume = (currentVolume - 10).coerceIn(0, 100)
        musicManager.setVolume(newVolume)
    }
}
