/*
 * Plays one local voice-message file at a time and publishes which message is playing through a
 * StateFlow. Every play call goes through stop first, which releases the current player and resets
 * the state. Completion, failure and toggling off therefore all end in the same empty state.
 */
package com.dratera.biubiuclubchat.manager

import android.content.Context
import android.media.MediaPlayer
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

/**
 * 语音播放管理器：一次只播放一条语音消息。
 *
 * [play] 播放某条消息的本地音频文件；再次对正在播放的消息调用则停止。[state] 给出正在播放的消息 ID，
 * 供 UI 高亮气泡。
 */
@Singleton
class VoicePlayer @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    data class PlaybackState(
        val currentMsgId: String? = null,
        val isPlaying: Boolean = false,
    )

    private val _state = MutableStateFlow(PlaybackState())
    val state: StateFlow<PlaybackState> = _state.asStateFlow()

    private var mediaPlayer: MediaPlayer? = null

    /** Plays [path] for message [msgId]; a call for the message already playing stops it instead. */
    fun play(msgId: String, path: String) {
        // This is read before stop() resets the state. Tapping the message already playing stops
        // it and returns, while tapping another message switches playback to that one.
        val wasPlaying = _state.value.currentMsgId == msgId && _state.value.isPlaying
        stop()
        if (wasPlaying) return
        try {
            MediaPlayer().also { mediaPlayer = it }.apply {
                setDataSource(path)
                setOnCompletionListener { stop() }
                // A bad path makes setDataSource or the synchronous prepare throw. The catch then
                // logs it and resets through stop().
                prepare()
                start()
            }
            _state.value = PlaybackState(currentMsgId = msgId, isPlaying = true)
        } catch (e: Exception) {
            Timber.e(e, "Voice playback failed: $path")
            stop()
        }
    }

    /** Stops any playback and releases the player. */
    fun stop() {
        mediaPlayer?.let {
            runCatching { if (it.isPlaying) it.stop() }
            it.release()
        }
        mediaPlayer = null
        _state.value = PlaybackState()
    }
}
