/*
 * Runs voice recording and voice message playback for the private chat screen, writing progress
 * into the shared PrivateChatUiState flow. Recording ends either through finishRecording or
 * through the recorder's auto-stop hook. Both paths reset voiceRecordingState and pass the file
 * path and duration to onStopCallback; while that callback is null, results are not delivered
 * anywhere. Playback looks for audio in this order: the message's localPath, then a cached
 * uuid-named file under cacheDir/voice, then a download through ChatDataSource. While a download
 * runs, its msgId stays in downloadingVoiceMsgIds until the success or failure callback removes
 * it.
 */
package app.chat.media

import android.content.Context
import app.chat.c2c.ChatDataSource
import app.privatechat.PrivateChatUiState
import app.privatechat.VoiceRecordingState
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.im.IMMessage
import com.dratera.biubiuclubchat.data.model.im.IMMessageContent
import com.dratera.biubiuclubchat.manager.VoicePlayer
import com.dratera.biubiuclubchat.manager.VoiceRecorder
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * 语音消息控制器
 *
 * 封装语音录制和播放的逻辑。
 *
 * Dependencies:
 * - VoiceRecorder: 录音管理
 * - VoicePlayer: 播放管理
 * - ChatDataSource: 数据源（下载）
 * - MutableStateFlow: UI 状态更新
 */
class VoiceMessageController(
    private val voiceRecorder: VoiceRecorder,
    private val voicePlayer: VoicePlayer,
    private val dataSource: ChatDataSource,
    private val uiState: MutableStateFlow<PrivateChatUiState>,
    private val showToast: (Int) -> Unit,
    private val context: Context
) {

    /**
     * 播放状态流
     */
    val playerState = voicePlayer.state

    /**
     * 录音状态流
     */
    val recorderState = voiceRecorder.state

    /**
     * 录音完成回调（文件路径, 时长）
     */
    var onStopCallback: ((String, Int) -> Unit)? = null

    /**
     * 开始录音
     */
    fun startRecording() {
        // The auto-stop hook is registered again on every start, so handleAutoStop runs whenever
        // the recorder stops by itself.
        voiceRecorder.setOnAutoStop { handleAutoStop() }
        voiceRecorder.startRecording()
    }

    /**
     * 完成录音
     *
     * @param shouldCancel 是否取消录音
     */
    fun finishRecording(shouldCancel: Boolean) {
        if (shouldCancel) {
            voiceRecorder.cancelRecording()
            uiState.update { it.copy(voiceRecordingState = VoiceRecordingState()) }
        } else {
            // stopRecording returns a Result. A successful recording with duration below 1, for
            // example 0, is deleted with a voice_too_short toast instead of being delivered.
            val result = voiceRecorder.stopRecording()
            result.onSuccess { recordingResult ->
                if (recordingResult.duration >= 1) {
                    onStopCallback?.invoke(recordingResult.filePath, recordingResult.duration)
                } else {
                    showToast(R.string.voice_too_short)
                    // 删除过短的录音文件
                    java.io.File(recordingResult.filePath).delete()
                }
            }.onFailure { error ->
                Timber.e(error, "停止录音失败")
            }
            // The recording state is reset after both success and failure, so the UI never stays
            // in recording mode after a failed stop.
            uiState.update { it.copy(voiceRecordingState = VoiceRecordingState()) }
        }
    }

    /**
     * 自动停止处理
     */
    private fun handleAutoStop() {
        // 自动停止录音，触发回调
        val lastResult = voiceRecorder.getLastAutoStopResult()
        // When the recorder has no auto-stop result, no callback fires, but the recording state is
        // still reset below.
        lastResult?.let { result ->
            onStopCallback?.invoke(result.filePath, result.duration)
        }
        uiState.update { it.copy(voiceRecordingState = VoiceRecordingState()) }
    }

    /**
     * 播放语音消息
     *
     * 优先使用本地文件，没有则下载远程文件。
     */
    fun playMessage(message: IMMessage) {
        // Messages whose content is not Sound are ignored without feedback.
        val voiceContent = message.content as? IMMessageContent.Sound ?: return

        // 优先使用本地文件
        val localFile = voiceContent.localPath
        // A stored local path is used only if the file still exists; otherwise lookup falls
        // through to the cache and then the download.
        if (!localFile.isNullOrBlank() && java.io.File(localFile).exists()) {
            voicePlayer.play(message.msgId, localFile)
            return
        }

        // 检查是否有 uuid
        val uuid = voiceContent.uuid
        // The uuid names both the cache file and the download, so without it playback cannot
        // continue.
        if (uuid.isNullOrBlank()) {
            Timber.w("Voice message uuid is null, msgId=${message.msgId}")
            showToast(R.string.voice_record_failed)
            return
        }

        // 检查缓存
        val cacheDir = File(context.cacheDir, "voice")
        val cachedFile = File(cacheDir, "$uuid.m4a")
        // A zero-length cached file is treated as missing and is downloaded again.
        if (cachedFile.exists() && cachedFile.length() > 0) {
            voicePlayer.play(message.msgId, cachedFile.absolutePath)
            return
        }

        // 下载文件
        uiState.update { it.copy(downloadingVoiceMsgIds = it.downloadingVoiceMsgIds + message.msgId) }

        // Both callbacks remove the msgId from downloadingVoiceMsgIds, so the downloading marker
        // clears whichever way the download ends.
        dataSource.downloadVoice(
            message.msgId,
            uuid,
            onSuccess = { localPath -> startPlayback(message, localPath) },
            onError = { code, errorMessage -> onVoiceDownloadFailed(message, code, errorMessage) }
        )
    }

    /**
     * 启动播放
     */
    private fun startPlayback(message: IMMessage, localPath: String) {
        uiState.update { it.copy(downloadingVoiceMsgIds = it.downloadingVoiceMsgIds - message.msgId) }
        voicePlayer.play(message.msgId, localPath)
    }

    /**
     * 语音下载失败
     */
    private fun onVoiceDownloadFailed(message: IMMessage, code: Int, errorMessage: String?) {
        uiState.update { it.copy(downloadingVoiceMsgIds = it.downloadingVoiceMsgIds - message.msgId) }
        showToast(R.string.voice_record_failed)
    }

    /**
     * 切换语音模式
     */
    fun toggleVoiceVisibility() {
        // Each call flips isVoiceMode, so two calls return it to its previous value.
        uiState.update { it.copy(isVoiceMode = !it.isVoiceMode) }
    }

    /**
     * 设置录音取消标志
     */
    fun setPlaybackFlag(isCancelling: Boolean) {
        // Only isCancelling changes; copy keeps the other recording fields as they are.
        uiState.update { it.copy(voiceRecordingState = it.voiceRecordingState.copy(isCancelling = isCancelling)) }
    }
}
