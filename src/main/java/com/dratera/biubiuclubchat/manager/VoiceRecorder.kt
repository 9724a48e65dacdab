/*
 * Records microphone audio to a timestamped M4A file in the voice cache directory and publishes
 * progress through a StateFlow. startRecording builds and starts a MediaRecorder, then a Timer
 * ticks every 100 ms to advance elapsed time, sample amplitude and enforce the 60-second cap. A
 * recording ends through stopRecording, which returns path and seconds; cancelRecording, which
 * deletes the file; or auto-stop on the timer thread, which holds a result readable only during
 * the onAutoStop callback. The public mutators and the timer task all lock the same instance, so
 * state, recorder and path change together.
 */
package com.dratera.biubiuclubchat.manager

import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import app.media.cache.CacheDirs
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

/**
 * 语音录制管理器。
 *
 * 使用 [MediaRecorder] 录制 M4A（AAC）格式音频，并提供：
 * - 录制时长实时更新
 * - 归一化到 0..1 的实时振幅
 * - 录制状态流（StateFlow）供 UI 观察
 *
 * 音频规格：AAC/M4A，16 kHz，64 kbps，60 秒上限。
 */
@Singleton
class VoiceRecorder @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    /**
     * The default instance means idle. duration is whole seconds floored from elapsed ticks, and
     * amplitude lies in 0..1.
     */
    data class RecordingState(
        val isRecording: Boolean = false,
        val duration: Int = 0,
        val amplitude: Float = 0f,
        val filePath: String? = null,
    )

    private val _state = MutableStateFlow(RecordingState())
    val state: StateFlow<RecordingState> = _state.asStateFlow()

    private var mediaRecorder: MediaRecorder? = null
    private var timer: Timer? = null
    private var currentFilePath: String? = null
    /**
     * Advanced only by timer ticks, 100 ms each, so duration reflects how many ticks ran rather
     * than wall-clock time.
     */
    private var elapsedMillis: Long = 0

    private var onAutoStop: (() -> Unit)? = null

    /** 自动停止时的录音结果，仅在 onAutoStop 回调执行期间有效。 */
    private var lastAutoStopResult: RecordResult? = null

    /**
     * 设置自动停止录音的回调。
     *
     * 当录音达到 [MAX_DURATION_SECONDS]（60s）上限时，会自动停止录音并触发此回调。
     */
    fun setOnAutoStop(onAutoStop: (() -> Unit)?) {
        this.onAutoStop = onAutoStop
    }

    /**
     * 开始录音。
     *
     * 若已在录音中，会先取消当前录音。
     *
     * @return 创建结果，成功时为输出文件的绝对路径。
     */
    @Synchronized
    fun startRecording(): Result<String> {
        // Restarting mid-recording discards the earlier file through cancelRecording instead of
        // returning it.
        if (_state.value.isRecording) {
            Timber.w("VoiceRecorder: 已在录音中，先停止当前录音")
            cancelRecording()
        }

        return try {
            val filePath = createOutputFile()
            currentFilePath = filePath

            // The recorder is stored before prepare and start, so if either throws,
            // cleanupRecorder in the catch block can still reach and release it.
            val recorder = createMediaRecorder(filePath)
            mediaRecorder = recorder
            recorder.prepare()
            recorder.start()

            // State is published only after start succeeds, so observers never see isRecording for
            // a recorder that failed.
            elapsedMillis = 0
            _state.value = RecordingState(
                isRecording = true,
                duration = 0,
                amplitude = 0f,
                filePath = filePath,
            )

            startTimer()
            Timber.i("VoiceRecorder: 录音开始，文件路径: $filePath")
            Result.success(filePath)
        } catch (e: Exception) {
            Timber.e(e, "VoiceRecorder: 录音启动失败")
            cleanupRecorder()
            // The path was recorded before the recorder was built, so a file left by a failed
            // prepare or start is removed here.
            deleteFile(currentFilePath)
            currentFilePath = null
            _state.value = RecordingState()
            Result.failure(e)
        }
    }

    /**
     * 停止录音。
     *
     * @return 录制结果，失败时返回错误信息。
     */
    @Synchronized
    fun stopRecording(): Result<RecordResult> {
        // Also hit after an auto-stop, because handleAutoStop has already reset the state.
        if (!_state.value.isRecording) {
            Timber.w("VoiceRecorder: 当前未在录音")
            return Result.failure(IllegalStateException("当前未在录音"))
        }

        return try {
            // Nulling the timer makes any tick already waiting on the lock exit at its identity
            // check instead of touching the released recorder.
            stopTimer()
            mediaRecorder?.stop()
            mediaRecorder?.release()
            mediaRecorder = null

            val filePath = currentFilePath
            if (filePath == null) {
                return Result.failure(IllegalStateException("录音文件路径为空"))
            }

            // Taken from the last tick and floored: a 2.95 s recording reports 2, and one under a
            // second reports 0.
            val durationSeconds = _state.value.duration
            _state.value = RecordingState()
            currentFilePath = null

            Timber.i("VoiceRecorder: 录音停止，时长: ${durationSeconds}秒，文件: $filePath")
            Result.success(RecordResult(filePath, durationSeconds))
        } catch (e: Exception) {
            Timber.e(e, "VoiceRecorder: 停止录音失败")
            // If stop throws, the file is treated as unusable and deleted.
            cleanupRecorder()
            val filePath = currentFilePath
            currentFilePath = null
            _state.value = RecordingState()
            if (filePath != null) {
                deleteFile(filePath)
            }
            Result.failure(e)
        }
    }

    /**
     * 取消录音，同时删除已录制的文件。
     */
    @Synchronized
    fun cancelRecording() {
        Timber.i("VoiceRecorder: 取消录音")
        stopTimer()
        cleanupRecorder()
        deleteFile(currentFilePath)
        currentFilePath = null
        _state.value = RecordingState()
    }

    /**
     * 释放资源。
     */
    @Synchronized
    fun release() {
        Timber.i("VoiceRecorder: 释放资源")
        stopTimer()
        cleanupRecorder()
        // Unlike cancelRecording, the file on disk is left in place; only the reference is
        // dropped.
        currentFilePath = null
        _state.value = RecordingState()
        onAutoStop = null
    }

    private fun createMediaRecorder(outputFilePath: String): MediaRecorder {
        // On API 31 and above the recorder is bound to the application context.
        val recorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaRecorder(context)
        } else {
            @Suppress("DEPRECATION")
            MediaRecorder()
        }

        // MediaRecorder requires this order: source, then output format, then encoder and its
        // parameters, all before prepare.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        recorder.setAudioSamplingRate(SAMPLE_RATE)
        recorder.setAudioEncodingBitRate(BIT_RATE)
        recorder.setOutputFile(outputFilePath)
        return recorder
    }

    /**
     * Named by the current millisecond, so two starts within the same millisecond would get the
     * same path.
     */
    private fun createOutputFile(): String {
        val timestamp = System.currentTimeMillis()
        val fileName = "$timestamp.m4a"
        return File(CacheDirs.voiceCacheDir, fileName).absolutePath
    }

    private fun startTimer() {
        elapsedMillis = 0
        timer = Timer().apply {
            scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    synchronized(this@VoiceRecorder) {
                        // A task from a cancelled or replaced timer finds a different timer field
                        // and returns without changing state.
                        if (timer !== this@apply) return
                        // After 10 ticks elapsedMillis is 1000, so seconds becomes 1.
                        elapsedMillis += AMPLITUDE_SAMPLE_INTERVAL
                        val maxAmp = try {
                            // maxAmplitude gives the peak since the previous call, so each tick
                            // sees roughly the last 100 ms. If the recorder rejects the call, it
                            // falls back to 0.
                            mediaRecorder?.maxAmplitude ?: 0
                        } catch (_: Exception) {
                            0
                        }
                        // Scales the 16-bit peak, so 16384 becomes 0.5 and larger values are
                        // clamped to 1.
                        val amplitude = (maxAmp / MAX_AMPLITUDE_REF).coerceIn(0f, 1f)
                        val seconds = (elapsedMillis / 1000).toInt()
                        _state.value = _state.value.copy(
                            duration = seconds,
                            amplitude = amplitude,
                        )

                        // Reached on tick 600, when elapsedMillis is 60000.
                        if (seconds >= MAX_DURATION_SECONDS) {
                            Timber.i("VoiceRecorder: 录音达到最大时长 ${MAX_DURATION_SECONDS}秒，自动停止")
                            handleAutoStop()
                        }
                    }
                }
            }, AMPLITUDE_SAMPLE_INTERVAL, AMPLITUDE_SAMPLE_INTERVAL)
        }
    }

    private fun stopTimer() {
        timer?.cancel()
        timer = null
    }

    /**
     * 处理自动停止录音。
     *
     * 此方法在 Timer 线程中执行。先保存 file path 和 duration，再重置状态并通知回调。
     */
    private fun handleAutoStop() {
        // Runs inside the tick's synchronized block, so the callback holds the lock. Other threads
        // calling the recorder wait until it returns, while calls from the callback itself
        // re-enter.
        stopTimer()
        try {
            mediaRecorder?.stop()
            mediaRecorder?.release()
            mediaRecorder = null
        } catch (e: Exception) {
            Timber.e(e, "VoiceRecorder: 自动停止录音时异常")
            cleanupRecorder()
        }

        val filePath = currentFilePath
        val durationSeconds = _state.value.duration
        currentFilePath = null
        _state.value = RecordingState()

        Timber.i("VoiceRecorder: 自动停止完成，时长: ${durationSeconds}秒，文件: $filePath")

        // Reached only at 60 seconds, so the duration test always passes and null results only
        // from a missing path.
        lastAutoStopResult = when {
            filePath != null && durationSeconds >= 1 -> RecordResult(filePath, durationSeconds)
            else -> null
        }

        // 通知调用方处理结果
        onAutoStop?.invoke()
        // Cleared right after the callback, so getLastAutoStopResult returns null at any other
        // time.
        lastAutoStopResult = null
    }

    /**
     * 获取自动停止的录音结果，仅在 onAutoStop 回调中可读取到非空值。
     */
    fun getLastAutoStopResult(): RecordResult? = lastAutoStopResult

    fun getOnAutoStop(): (() -> Unit)? = onAutoStop

    /**
     * stop and release are guarded separately, so a failing stop, for example on a recorder that
     * never started, still leads to release.
     */
    private fun cleanupRecorder() {
        try {
            mediaRecorder?.stop()
        } catch (e: Exception) {
            Timber.w("VoiceRecorder: 清理 MediaRecorder stop 异常: ${e.message}")
        }
        try {
            mediaRecorder?.release()
        } catch (e: Exception) {
            Timber.w("VoiceRecorder: 清理 MediaRecorder release 异常: ${e.message}")
        }
        mediaRecorder = null
    }

    private fun deleteFile(path: String?) {
        if (path == null) return
        try {
            val file = File(path)
            if (file.exists()) {
                file.delete()
                Timber.d("VoiceRecorder: 录音文件已删除: $path")
            }
        } catch (e: Exception) {
            Timber.e(e, "VoiceRecorder: 删除录音文件失败: $path")
        }
    }

    companion object {
        private const val TAG = "VoiceRecorder"
        private const val MAX_DURATION_SECONDS = 60
        private const val SAMPLE_RATE = 16000
        private const val BIT_RATE = 64000
        /**
         * Serves both as the timer period and as the millisecond step added to elapsedMillis.
         */
        private const val AMPLITUDE_SAMPLE_INTERVAL = 100L
        /**
         * The reference peak for 16-bit samples, used as the divisor for normalizing amplitude.
         */
        private const val MAX_AMPLITUDE_REF = 32768f
    }
}
