/*
 * Collects a timestamped timeline of upload events for one task and packages it into an
 * S3UploadMonitorResult. The record methods and onProgress all append through addStep, which drops
 * steps when recordingEnabled is false, although tokenInfo and the retry flag are still set.
 * recordTokenRequest must come before recordTokenSuccess for the token fetch time to be measured.
 * buildResult may be called at any time and snapshots what has been recorded so far.
 */
package app.upload

import com.dratera.biubiuclubchat.data.response.core.StsTokenResponse
import java.io.File
import timber.log.Timber

/**
 * 上传流程监控器
 *
 * 负责记录上传流程中的每个步骤
 */
class UploadMonitor(
    private val taskId: String,
    private val fileName: String,
    private val file: File,
    private val s3Key: String,
    private val uploadType: String?,
    private val startTime: Long = System.currentTimeMillis(),
    private val recordingEnabled: Boolean = true
) {
    private val steps = mutableListOf<UploadStepRecord>()
    private var tokenInfo: S3UploadMonitorResult.TokenInfo? = null
    private var tokenStartTime: Long? = null
    /**
     * Cleared on the first onProgress call even when recording is off, so later progress calls
     * never add steps.
     */
    private var firstProgressPending = true
    private var isRetry = false

    /**
     * 构建监控结果对象
     */
    fun buildResult(result: UploadResult2): S3UploadMonitorResult {
        // Measured from startTime, which defaults to the time this monitor was constructed.
        val duration = System.currentTimeMillis() - startTime
        val errorMessage = when (result) {
            is UploadResult2.Failure -> result.error
            else -> null
        }
        val uploadedKey = when (result) {
            is UploadResult2.Success -> result.key
            else -> null
        }

        // The file length is read when the result is built, and File.length gives 0 for a missing
        // file. toList copies the steps, so later addStep calls do not change a result already
        // built.
        return S3UploadMonitorResult(
            taskId = taskId,
            fileName = fileName,
            fileSize = file.length(),
            s3Key = s3Key,
            uploadType = uploadType,
            steps = steps.toList(),
            tokenInfo = tokenInfo,
            result = result,
            duration = duration,
            errorMessage = errorMessage,
            uploadedKey = uploadedKey,
            isRetry = isRetry
        )
    }

    /**
     * 标记重试
     */
    fun markRetry() {
        isRetry = true
    }

    /**
     * 记录进度（仅记录第一次进度）
     */
    fun onProgress(progress: Int) {
        // For example, progress calls of 5, 40 and 100 produce one step with the text for 5%.
        if (firstProgressPending) {
            firstProgressPending = false
            addStep(UploadEvent.UPLOAD_PROGRESS, "开始上传, 进度=${progress}%")
        }
    }

    /**
     * 记录上传步骤
     */
    fun addStep(step: UploadEvent, message: String?) {
        if (!isRecordingEnabled()) return
        val record = UploadStepRecord(
            step = step,
            timestamp = System.currentTimeMillis(),
            message = message
        )
        steps.add(record)
        Timber.d("[UploadMonitor] ${step.name}: $message")
    }

    /**
     * 记录获取 Token 失败
     */
    fun recordTokenFailure(error: String) {
        addStep(UploadEvent.GET_TOKEN, "获取 STS Token 失败: $error")
    }

    private fun isRecordingEnabled(): Boolean {
        return recordingEnabled
    }

    /**
     * 记录获取 Token 请求
     */
    fun recordTokenRequest() {
        // A second call overwrites the start time, so the measured duration covers only the latest
        // request.
        tokenStartTime = System.currentTimeMillis()
        addStep(UploadEvent.GET_TOKEN, "开始获取 STS Token")
    }

    /**
     * 记录获取 Token 成功
     */
    fun recordTokenSuccess(token: StsTokenResponse) {
        // This is null when recordTokenRequest was never called, e.g. when a cached token is
        // reported as a success.
        val tokenDuration = tokenStartTime?.let { startTime ->
            System.currentTimeMillis() - startTime
        }
        // A later success replaces the earlier token info rather than adding to it.
        tokenInfo = S3UploadMonitorResult.TokenInfo(
            expiration = token.expiration,
            enableAcceleration = token.enableAcceleration,
            tokenGetDuration = tokenDuration
        )
        addStep(
            UploadEvent.GET_TOKEN,
            "获取 STS Token 成功, expiration=${token.expiration}, acceleration=${token.enableAcceleration}"
        )
    }
}
