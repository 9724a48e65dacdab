/*
 * Plays one music track at a time through the TRTC audio effect manager under a fixed music ID,
 * and keeps all player state in a single StateFlow that callers can observe. Public calls such as
 * play, playNext, seekTo and setVolume drive the engine and then copy the new values into that
 * state. The observer registered at construction feeds the engine's start, progress and completion
 * events back into the same state. Completion and failure events pick the next track from the
 * playlist by play mode, and a shared failure counter stops the chain after three failures in a
 * row.
 */
package com.dratera.biubiuclubchat.manager

import androidx.compose.ui.geometry.Offset
import com.dratera.biubiuclubchat.data.response.stream.MusicItem
import com.tencent.liteav.audio.TXAudioEffectManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * 音乐播放管理器
 * 
 * 使用TRTC的TXAudioEffectManager播放音乐，并将音乐同时发布到远端。
 */
@Singleton
class MusicPlayer @Inject constructor(
    private val rtcEngine: TrtcCloudManager
) {
    /**
     * The failure limit is checked with >= after each increment, so the third failure in a row
     * triggers stop(). TRTC_MUSIC_ID is passed to every engine call and checked in every callback,
     * so the player drives a single music task.
     */
    private companion object {
        // 连续失败次数上限，避免无限循环
        const val MAX_CONSECUTIVE_FAILURES = 3
        // 音乐播放ID，用于标识音乐任务
        const val TRTC_MUSIC_ID = 1000  // TRTC音效管理器使用的音乐ID
    }

    /**
     * All changes go through update with copy, so each call replaces the whole state value and
     * keeps every field it does not name.
     */
    private val _playState = MutableStateFlow(MusicPlayState())
    val playState: StateFlow<MusicPlayState> = _playState.asStateFlow()

    // 获取TRTC音效管理器
    private val audioEffectManager get() = rtcEngine.trtcCloud.audioEffectManager

    /**
     * The observer is registered once, during injection and before any play call, so events for
     * the first track are already caught.
     */
    init {
        // 设置音乐播放回调
        setupMusicObserver()
    }

    /**
     * 处理音乐播放完成
     */
    private fun handleMusicComplete() {
        // Only onComplete calls this, and only when errCode is 0. The state is read once, so the
        // mode in effect at completion decides what follows.
        val state = _playState.value
        when (state.playMode) {
            // Replays the same item through play(), which resets the position and keeps the
            // current index. Nothing happens if currentMusic is null.
            PlayMode.LOOP_SINGLE -> {
                // 单曲循环：重新播放当前歌曲
                state.currentMusic?.let { play(it) }
            }
            // LOOP_ALL and SHUFFLE take the same path here; playNext() is what picks the track
            // differently for each mode.
            PlayMode.LOOP_ALL -> {
                // 列表循环：播放下一首
                if (state.playlist.isNotEmpty()) {
                    playNext()
                } else {
                    stop()
                }
            }
            PlayMode.SHUFFLE -> {
                // 随机播放：播放下一首
                if (state.playlist.isNotEmpty()) {
                    playNext()
                } else {
                    stop()
                }
            }
        }
    }

    // 连续失败计数，避免无限循环
    private var consecutiveFailures = 0

    /**
     * 设置音乐播放观察者
     */
    private fun setupMusicObserver() {
        // The id checks inside each callback still filter events, even though the observer is
        // registered for this one ID.
        audioEffectManager.setMusicObserver(TRTC_MUSIC_ID, object : TXAudioEffectManager.TXMusicPlayObserver {
            override fun onStart(id: Int, errCode: Int) {
                if (id != TRTC_MUSIC_ID) return

                // The code treats errCode 0 as a successful start; any other value counts as a
                // failure.
                when (errCode) {
                    0 -> {
                        // 播放开始成功，重置失败计数
                        consecutiveFailures = 0
                        _playState.update { it.copy(isPlaying = true) }
                    }
                    else -> {
                        // 记录失败的音乐ID
                        val currentMusic = _playState.value.currentMusic
                        // 将当前失败的歌曲加入失败列表
                        if (currentMusic != null) {
                            _playState.update {
                                it.copy(
                                    isPlaying = false,
                                    failedMusicIds = it.failedMusicIds + currentMusic.id
                                )
                            }
                        }
                        // The counter is shared with play() and onComplete, so failures from
                        // exceptions and from callbacks add up together. Only a successful start,
                        // a successful completion or stop() resets it.
                        consecutiveFailures++

                        // 如果连续失败次数过多，停止自动播放下一首，避免无限循环
                        if (consecutiveFailures >= MAX_CONSECUTIVE_FAILURES) {
                            // stop() already resets the counter; the reset on the next line keeps
                            // it at zero after the call.
                            stop()
                            consecutiveFailures = 0
                        } else {
                            // With one track or none there is no retry, so the player stays idle
                            // with currentMusic still set. For example, with playlist [A, B], a
                            // failure on A raises the counter to 1 and playNext() moves on to B.
                            if (_playState.value.playlist.size > 1) {
                                playNext()
                            }
                        }
                    }
                }
            }

            override fun onPlayProgress(id: Int, curPtsMS: Long, durationMS: Long) {
                if (id != TRTC_MUSIC_ID) return
                // This overwrites the duration that play() estimated from musicDuration with the
                // engine's own value.
                _playState.update { it.copy(currentPosition = curPtsMS, duration = durationMS) }
            }

            override fun onComplete(id: Int, errCode: Int) {
                if (id != TRTC_MUSIC_ID) return

                when (errCode) {
                    0 -> {
                        // 播放完成，重置失败计数
                        consecutiveFailures = 0
                        // The counter is reset before advancing, so a track that finishes breaks
                        // any failure streak.
                        handleMusicComplete()
                    }
                    else -> {
                        // 记录失败的音乐ID
                        val currentMusic = _playState.value.currentMusic
                        // 将当前失败的歌曲加入失败列表
                        if (currentMusic != null) {
                            // Unlike onStart, this path also sets the position back to 0.
                            _playState.update {
                                it.copy(
                                    isPlaying = false,
                                    currentPosition = 0,
                                    failedMusicIds = it.failedMusicIds + currentMusic.id
                                )
                            }
                        }
                        consecutiveFailures++

                        // 如果连续失败次数过多，停止自动播放下一首，避免无限循环
                        if (consecutiveFailures >= MAX_CONSECUTIVE_FAILURES) {
                            stop()
                            consecutiveFailures = 0
                        } else {
                            // 尝试播放下一首
                            if (_playState.value.playlist.size > 1) {
                                playNext()
                            }
                        }
                    }
                }
            }
        })
    }


    /**
     * 播放音乐
     * @param music 音乐信息
     */
    fun play(music: MusicItem) {
        // 检查音乐是否有有效的播放URL
        if (music.musicUrl.isBlank()) {
            // A blank URL is recorded as failed but does not count toward consecutiveFailures and
            // does not advance, so the rest of the state is left unchanged.
            _playState.update { it.copy(failedMusicIds = it.failedMusicIds + music.id) }
            return
        }

        // 查找音乐在播放列表中的索引
        val indexInPlaylist = _playState.value.playlist.indexOfFirst { it.id == music.id }
        // The mode is read before starting, so it sets the loop count used for this track.
        val playMode = _playState.value.playMode

        // Exceptions thrown while building the parameters or starting playback are handled below
        // rather than through the observer.
        try {
            // 创建音乐播放参数
            val audioMusicParam = TXAudioEffectManager.AudioMusicParam(TRTC_MUSIC_ID, music.musicUrl)
            audioMusicParam.publish = true  // 同时发布到远端

            // 根据播放模式设置循环次数
            audioMusicParam.loopCount = when (playMode) {
                // Only LOOP_SINGLE passes -1. The other modes pass 0, so a completion event
                // arrives and handleMusicComplete can advance.
                PlayMode.LOOP_SINGLE -> -1  // 单曲循环
                else -> 0                     // 列表循环和随机模式只播放一次
            }

            // 使用TRTC音效管理器播放音乐
            audioEffectManager.startPlayMusic(audioMusicParam)

            // The state is set before onStart confirms playback, so isPlaying is true at once and
            // a failed start sets it back. An item that is not in the playlist gets index -1, so
            // the next playNext() goes to index 0. Duration is musicDuration * 1000, so 215
            // becomes 215000 ms until progress events replace it.
            _playState.update {
                it.copy(
                    currentMusic = music,
                    isPlaying = true,
                    currentIndex = if (indexInPlaylist >= 0) indexInPlaylist else -1,
                    currentPosition = 0,
                    duration = music.musicDuration * 1000L
                )
            }
            
        } catch (e: Exception) {
            // Below the limit this path does not advance to another track, unlike the failure
            // paths in the callbacks.
            consecutiveFailures++
            _playState.update { it.copy(isPlaying = false, failedMusicIds = it.failedMusicIds + music.id) }

            if (consecutiveFailures >= MAX_CONSECUTIVE_FAILURES) {
                stop()
                consecutiveFailures = 0
            }
        }
    }

    /**
     * 播放下一首
     */
    fun playNext() {
        val state = _playState.value
        val playlist = state.playlist

        // An empty playlist makes this a no-op; the current track keeps playing.
        if (playlist.isEmpty()) return

        val validMusics = playlist

        when (state.playMode) {
            // A manual skip in LOOP_SINGLE moves forward just as LOOP_ALL does. With size 3, index
            // 2 wraps to 0, and index -1 goes to 0.
            PlayMode.LOOP_SINGLE -> {
                // 单曲循环：切换到下一首，末尾时回到第一首
                val currentIdx = state.currentIndex
                val nextIdx = if (currentIdx >= validMusics.size - 1) 0 else currentIdx + 1
                // The bounds check holds whenever the playlist is not empty, because the wrap
                // above always yields 0 to size-1.
                if (nextIdx >= 0 && nextIdx < validMusics.size) {
                    play(validMusics[nextIdx])
                }
            }

            PlayMode.LOOP_ALL -> {
                // 列表循环：播放下一首
                val currentIdx = state.currentIndex
                val nextIdx = if (currentIdx >= validMusics.size - 1) 0 else currentIdx + 1
                if (nextIdx >= 0 && nextIdx < validMusics.size) {
                    play(validMusics[nextIdx])
                }
            }

            PlayMode.SHUFFLE -> {
                // 随机播放：随机选择
                val available = (0 until validMusics.size).filter { it != state.currentIndex }
                // The current index is left out of the choices. With a single track at index 0 the
                // list is empty, so that track replays. With index -1, every index can be chosen.
                val nextIdx = if (available.isNotEmpty()) {
                    // 随机选择一首
                    available.random()
                } else {
                    // 只有一首时重新播放
                    0
                }
                if (nextIdx >= 0 && nextIdx < validMusics.size) {
                    play(validMusics[nextIdx])
                }
            }
        }
    }

    /**
     * 播放上一首
     */
    fun playPrevious() {
        val state = _playState.value
        val playlist = state.playlist

        if (playlist.isEmpty()) return

        val validMusics = playlist

        when (state.playMode) {
            PlayMode.SHUFFLE -> {
                // 随机播放：随机选择
                val prevIdx = (0 until validMusics.size).random()
                play(validMusics[prevIdx])
            }

            else -> {
                // 其他模式：播放上一首
                val currentIdx = state.currentIndex
                // An index of 0 or -1 wraps to the last track. With size 3, index 0 gives 2.
                val prevIdx = if (currentIdx <= 0) validMusics.size - 1 else currentIdx - 1
                if (prevIdx >= 0 && prevIdx < validMusics.size) {
                    play(validMusics[prevIdx])
                }
            }
        }
    }

    /**
     * 暂停/继续播放
     */
    fun togglePlayPause() {
        // The choice follows the local isPlaying flag rather than asking the engine. Resume only
        // happens when a track is loaded.
        if (_playState.value.isPlaying) {
            audioEffectManager.pausePlayMusic(TRTC_MUSIC_ID)
            _playState.update { it.copy(isPlaying = false) }
        } else {
            if (_playState.value.currentMusic != null) {
                audioEffectManager.resumePlayMusic(TRTC_MUSIC_ID)
                _playState.update { it.copy(isPlaying = true) }
            }
        }
    }

    /**
     * 停止播放
     */
    fun stop() {
        // The playlist, play mode, volume and failedMusicIds are kept; only the fields for the
        // current track are cleared.
        audioEffectManager.stopPlayMusic(TRTC_MUSIC_ID)
        consecutiveFailures = 0  // 重置失败计数器
        _playState.update {
            it.copy(
                currentMusic = null,
                isPlaying = false,
                currentIndex = -1,
                currentPosition = 0,
                duration = 0
            )
        }
    }

    /**
     * 跳转到指定位置
     * @param position 目标位置（毫秒）
     */
    fun seekTo(position: Long) {
        // The position is clamped to the known duration, so with no track (duration 0) any seek
        // becomes 0. It is narrowed to Int because the engine takes milliseconds as an int.
        val clampedPosition = position.coerceIn(0, _playState.value.duration)
        audioEffectManager.seekMusicToPosInMS(TRTC_MUSIC_ID, clampedPosition.toInt())
        _playState.update { it.copy(currentPosition = clampedPosition) }
    }

    /**
     * 设置音量
     * @param volume 音量 (0-100)
     */
    fun setVolume(volume: Int) {
        // The same clamped value is applied to both local playout and the published stream, so
        // both always match.
        val clampedVolume = volume.coerceIn(0, 100)
        audioEffectManager.setMusicPlayoutVolume(TRTC_MUSIC_ID, clampedVolume)
        audioEffectManager.setMusicPublishVolume(TRTC_MUSIC_ID, clampedVolume)
        _playState.update { it.copy(volume = clampedVolume) }
    }

    /**
     * Modes cycle LOOP_ALL → LOOP_SINGLE → SHUFFLE → LOOP_ALL. The loop count of a track that is
     * already playing changes only on the next play().
     */
    fun togglePlayMode(): PlayMode {
        val currentMode = _playState.value.playMode
        val nextMode = when (currentMode) {
            PlayMode.LOOP_SINGLE -> PlayMode.SHUFFLE
            PlayMode.LOOP_ALL -> PlayMode.LOOP_SINGLE
            PlayMode.SHUFFLE -> PlayMode.LOOP_ALL
        }
        _playState.update { it.copy(playMode = nextMode) }
        return nextMode
    }

    /**
     * These player-window fields are state only; they make no engine calls.
     */
    fun togglePlayerExpanded() {
        _playState.update { it.copy(playerExpanded = !it.playerExpanded) }
    }

    fun setPlayerExpanded(expanded: Boolean) {
        _playState.update { it.copy(playerExpanded = expanded) }
    }

    fun setPlayerPosition(position: androidx.compose.ui.unit.DpOffset) {
        _playState.update { it.copy(playerPosition = position) }
    }

    /**
     * The duplicate check runs inside update, so adding the same id twice keeps a single entry.
     */
    fun addToPlaylist(music: MusicItem) {
        _playState.update { state ->
            if (state.playlist.any { it.id == music.id }) state
            else state.copy(playlist = state.playlist + music)
        }
    }

    /**
     * Both removal methods share this lock; no other method takes it.
     */
    private val removeLock = Any()

    fun removeFromPlaylist(musicId: String) {
        synchronized(removeLock) {
            val state = _playState.value
            val newPlaylist = state.playlist.filter { it.id != musicId }
            val isCurrentlyPlaying = state.currentMusic?.id == musicId

            if (isCurrentlyPlaying) {
                // stop() resets currentIndex, so the index taken from the earlier snapshot is
                // used. Example: with [A, B, C] and B playing at index 1, removing B leaves [A, C]
                // and plays C; removing C at index 2 gives 2 >= 2, so A plays.
                stop()
                if (newPlaylist.isEmpty()) {
                    _playState.update { it.copy(playlist = emptyList()) }
                    return
                }
                val nextIdx = if (state.currentIndex < 0 || state.currentIndex >= newPlaylist.size) 0 else state.currentIndex
                _playState.update { it.copy(playlist = newPlaylist) }
                play(newPlaylist[nextIdx])
            } else {
                // The index is worked out again because removing an earlier item shifts the
                // current one. With [A, B, C] and C playing, removing A moves C from index 2 to
                // index 1.
                val newCurrentIndex = newPlaylist.indexOfFirst { it.id == state.currentMusic?.id }
                _playState.update { it.copy(playlist = newPlaylist, currentIndex = newCurrentIndex) }
            }
        }
    }

    fun isCurrentMusic(musicId: String): Boolean {
        return _playState.value.currentMusic?.id == musicId
    }

    /**
     * Items are matched on musicId rather than id, while the new index is still looked up by id.
     */
    fun removeFromPlaylistByMusicId(musicId: String) {
        synchronized(removeLock) {
            val state = _playState.value
            val newPlaylist = state.playlist.filter { it.musicId != musicId }
            val isCurrentlyPlaying = state.currentMusic?.musicId == musicId
            if (isCurrentlyPlaying) {
                stop()
                if (newPlaylist.isEmpty()) {
                    _playState.update { it.copy(playlist = emptyList()) }
                    return
                }
                val nextIndex = if (state.currentIndex < 0 || state.currentIndex >= newPlaylist.size) 0 else state.currentIndex
                _playState.update { it.copy(playlist = newPlaylist) }
                play(newPlaylist[nextIndex])
            } else {
                val newCurrentIndex = newPlaylist.indexOfFirst { it.id == state.currentMusic?.id }
                _playState.update { it.copy(playlist = newPlaylist, currentIndex = newCurrentIndex) }
            }
        }
    }

    fun isCurrentMusicByMusicId(musicId: String): Boolean {
        return _playState.value.currentMusic?.musicId == musicId
    }

    /**
     * The whole state is replaced with a new MusicPlayState, so the playlist, mode, volume and
     * failure list are dropped too.
     */
    fun clear() {
        stop()
        _playState.update { MusicPlayState() }
    }
}
