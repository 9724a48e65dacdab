/*
 * Tracks uploads of local files to S3 through the AWS TransferUtility, keeping each upload in a
 * set of maps keyed by one task id. A public call creates the task and resolves its object key.
 * startUpload then fetches an STS token, gets a TransferUtility and hands the file to doUpload,
 * which suspends until a transfer callback reports completion, failure or cancellation. A failure
 * judged to be an auth error leads to one token refresh and a second attempt. Every state change
 * goes through updateTaskState, which republishes the task list on uploadFlow and calls the task's
 * listener; removeTask clears all four maps together.
 */
package app.upload

import android.content.Context
import app.ui.resources.AppLocalizer
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.S3UploadType
import com.dratera.biubiuclubchat.manager.ServerClock
import com.dratera.biubiuclubchat.manager.StsTokenManager
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

/**
 * 上传管理器
 *
 * 统一管理所有上传任务，支持全局监听
 */
@Singleton
class UploadManager @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val stsTokenManager: StsTokenManager,
    private val monitorManager: MonitorManager,
    private val timeOffsetManager: ServerClock,
    private val transferUtilityFactory: TransferUtilityProvider,
    private val authErrorDetector: StsTokenChecker,
    private val fileMetadataResolver: S3KeyGenerator
) {
    // 任务状态映射（线程安全）
    private val taskStates = ConcurrentHashMap<String, UploadTask>()

    // 任务监听器映射（线程安全）
    private val taskListeners = ConcurrentHashMap<String, (UploadProgress) -> Unit>()

    // TransferObserver 映射（线程安全）
    private val transferObservers = ConcurrentHashMap<String, TransferObserver>()

    // 上传记录映射（线程安全）
    private val uploadRecords = ConcurrentHashMap<String, UploadMonitor>()

    // 协程作用域
    private val uploadScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    // 状态流（供外部监听上传状态变化）
    private val taskStatesFlow = MutableStateFlow<Collection<UploadTask>>(emptyList())
    /**
     * Read-only view of the task list as last published, so a finished task drops out of it once
     * removeTask runs.
     */
    val uploadFlow: StateFlow<Collection<UploadTask>> = taskStatesFlow.asStateFlow()

    /**
     * 重试单个失败的上传任务
     *
     * @param taskId 任务ID
     * @param listener 进度监听器（可选，用于更新 UI）
     * @return 上传结果，如果任务不存在或不是失败状态则返回 null
     */
    suspend fun retryUpload(
        taskId: String,
        listener: ((UploadProgress) -> Unit)? = null
    ): UploadResult2? {
        // Only tasks still held in taskStates can be retried; an unknown or already removed id
        // returns null without touching any state.
        val task = taskStates[taskId] ?: return null

        // Pending, Uploading, Completed and Cancelled tasks are refused, so a retry never runs
        // beside a live transfer of the same id.
        if (task.state != UploadState.Failed) {
            Timber.w("任务 $taskId 不是失败状态，无法重试")
            return null
        }

        val file = task.file
        // For a key such as "chat/image/a.jpg" the split below gives ["chat","image","a.jpg"] and
        // uploadType "image". A key with no slash gives null, which is passed on to the token
        // request in startUpload.
        val fileKey = task.key

        // 从 key 的第二段提取 uploadType
        val uploadType = fileKey.split("/").getOrNull(1)

        // 设置/更新监听器
        if (listener != null) {
            // Replaces any earlier listener for this id; when listener is null, the previous
            // listener stays registered and keeps receiving events.
            taskListeners[taskId] = listener
        }

        // 获取或创建 UploadMonitor
        val uploadRecord: UploadMonitor? = if (monitorManager.isEnabled) {
            // Reuses the monitor from the earlier attempt while it is still stored, so the retry's
            // steps land in the same record; otherwise a new record is created and stored.
            val record = uploadRecords[taskId] ?: UploadMonitor(
                taskId = taskId,
                fileName = task.fileName,
                file = file,
                s3Key = fileKey,
                uploadType = uploadType,
                recordingEnabled = true
            ).apply { uploadRecords[taskId] = this }
            record
        } else null

        // Both calls are skipped when monitoring is off, because uploadRecord is then null.
        uploadRecord?.markRetry()
        uploadRecord?.addStep(UploadEvent.START, "重试上传: ${task.fileName}")

        // 重置任务状态
        updateTaskState(taskId) {
            // Progress and error are cleared before restarting, so listeners see a fresh Pending
            // task at 0 instead of the old failure.
            it.copy(
                state = UploadState.Pending,
                progress = 0,
                errorMessage = null
            )
        }

        // startUpload returns its own Failure for token and transfer errors; this catch only
        // handles exceptions thrown out of it.
        return try {
            startUpload(
                taskId = taskId,
                key = task.key,
                file = file,
                uploadType = uploadType,
                uploadRecord = uploadRecord,
                listener = listener
            )
        } catch (e: Exception) {
            // An exception may carry no message, in which case the localized generic upload error
            // text is used.
            val errorMessage = e.message ?: AppLocalizer.getString(R.string.upload_exception)
            uploadRecord?.addStep(UploadEvent.FAILED, "重试上传异常: $errorMessage")
            Timber.e(e, "重试上传文件异常: taskId=$taskId")
            // Here the task is kept in Failed state instead of being removed, so it can still be
            // found by a later retryUpload.
            updateTaskState(taskId) {
                it.copy(state = UploadState.Failed, errorMessage = errorMessage)
            }
            val result = UploadResult2.Failure(taskId, errorMessage)
            recordMonitor(uploadRecord?.buildResult(result))
            result
        }
    }

    /**
     * 上传文件到 S3
     */
    suspend fun uploadFile(
        file: File,
        remoteKey: String? = null,
        type: S3UploadType? = null,
        listener: ((UploadProgress) -> Unit)? = null
    ): UploadResult2 {
        // Passes the enum's string value, or null when no type is given, so both public entry
        // points run through startFileUpload.
        return startFileUpload(file, remoteKey, type?.value, listener)
    }

    /**
     * 开始上传文件
     *
     * @param file 要上传的文件
     * @param remoteKey 远程文件路径（可选，如果不提供则自动生成）
     * @param listener 进度监听器（可选）
     * @return 上传结果
     */
    suspend fun startFileUpload(
        file: File,
        remoteKey: String?,
        uploadType: String?,
        listener: ((UploadProgress) -> Unit)?
    ): UploadResult2 {
        // 生成任务ID
        val taskId = generateTaskId(file)
        val fileName = file.name
        val s3UploadType = S3UploadType.fromValue(uploadType)

        // 创建上传任务
        val task = UploadTask(
            id = taskId,
            fileName = fileName,
            file = file,
            key = "",
            state = UploadState.Pending
        )

        // 保存任务
        taskStates[taskId] = task
        // Published before the key is resolved, so collectors briefly see the task with an empty
        // key.
        publishTaskList()

        // 设置监听器
        if (listener != null) {
            // Registered before the first updateTaskState call, so the listener receives the
            // initial Pending event.
            taskListeners[taskId] = listener
        }

        // 更新状态为等待中
        updateTaskState(taskId) { it.copy(state = UploadState.Pending) }

        // 使用传入的 remoteKey 或根据文件名自动生成
        val key = remoteKey ?: fileMetadataResolver.buildObjectKey(file, s3UploadType)

        // From here on the task holds the final object key, which retryUpload later reads back
        // from the task.
        updateTaskState(taskId) { it.copy(key = key) }

        // 创建 UploadMonitor
        val uploadRecord: UploadMonitor? = if (monitorManager.isEnabled) {
            // The START step is added and the record stored before the token request, so a token
            // failure is still logged in this record.
            UploadMonitor(
                taskId = taskId,
                fileName = fileName,
                file = file,
                s3Key = key,
                uploadType = uploadType,
                recordingEnabled = true
            ).apply {
                addStep(UploadEvent.START, "开始上传: $fileName")
                uploadRecords[taskId] = this
            }
        } else null

        // 上传前的文件与时间信息
        val fileAbsolutePath = file.absolutePath
        val fileExists = file.exists()
        val fileSize = file.length()
        timeOffsetManager.getOffsetMillis()
        val correctedNowForLog = timeOffsetManager.getCorrectedTimeMillis()
        val deviceTimeMillis = System.currentTimeMillis()

        // Success, cancellation and transfer failures all come back as return values from
        // startUpload; only thrown exceptions reach the catch.
        return try {
            startUpload(
                taskId = taskId,
                key = key,
                file = file,
                uploadType = uploadType,
                uploadRecord = uploadRecord,
                listener = listener
            )
        } catch (e: Exception) {
            // A cancelled caller stays cancelled; its task is removed first, as on failure.
            if (e is CancellationException) {
                removeTask(taskId)
                throw e
            }
            val errorMessage = e.message ?: AppLocalizer.getString(R.string.upload_exception)
            uploadRecord?.addStep(UploadEvent.FAILED, "上传异常: $errorMessage")
            Timber.e(e, "上传文件异常: taskId=$taskId")
            val result = UploadResult2.Failure(taskId, errorMessage)
            recordMonitor(uploadRecord?.buildResult(result))
            // The task is removed after a thrown failure, so retryUpload cannot find it
            // afterwards.
            removeTask(taskId)
            result
        }
    }

    /**
     * 取消上传
     */
    fun cancelUpload(taskId: String) {
        // Unknown or already removed ids are ignored, so a second call for the same id does
        // nothing.
        val task = taskStates[taskId] ?: return
        // Completed, Failed and Cancelled tasks are left untouched; only a task that has not
        // finished is cancelled.
        if (task.state == UploadState.Uploading || task.state == UploadState.Pending) {
            // Marked Cancelled first, so the listener receives that state before removeTask drops
            // the listener.
            updateTaskState(taskId) { it.copy(state = UploadState.Cancelled) }

            // 取消上传任务
            val observer = transferObservers[taskId]
            // No observer exists until doUpload has called upload, so a task cancelled while still
            // waiting for its token is only removed here.
            if (observer != null) {
                try {
                    val transferUtility = transferUtilityFactory.getTransferUtility()
                    // If getTransferUtility returns null, the cancel is skipped but the task is
                    // still removed below.
                    transferUtility?.cancel(observer.id)
                    Timber.d("取消上传任务: taskId=$taskId, fileName=${task.fileName}, observerId=${observer.id}")
                } catch (e: Exception) {
                    Timber.e(e, "取消上传任务失败: taskId=$taskId, fileName=${task.fileName}")
                }
            }

            // 清理资源
            removeTask(taskId)
        }
    }

    /**
     * 认证错误后自动刷新 Token 并重试上传
     *
     * @return 重试后的 UploadResult2，如果重试失败返回 null
     */
    private suspend fun retryAfterAuthError(
        taskId: String,
        key: String,
        file: File,
        uploadType: String?,
        uploadRecord: UploadMonitor?,
        listener: ((UploadProgress) -> Unit)?
    ): UploadResult2? {
        uploadRecord?.addStep(UploadEvent.START, "认证错误，自动刷新 Token 并重试")
        // Back to Pending with the error cleared, so listeners see the second attempt as a new
        // start.
        updateTaskState(taskId) { it.copy(state = UploadState.Pending, errorMessage = null) }

        try {
            // 清除 Token 并获取新 Token
            stsTokenManager.clearToken()
            // The cached token is cleared first and force = true requests a new one, so the
            // rejected credentials are not handed back.
            val token = stsTokenManager.getValidToken(uploadType, force = true)
            if (token == null) {
                Timber.d("认证重试：获取新 Token 失败: taskId=$taskId")
                uploadRecord?.addStep(UploadEvent.FAILED, "重试获取 Token 失败")
                // Returning null makes startUpload fall through and mark the task Failed with the
                // first attempt's error.
                return null
            }

            uploadRecord?.recordTokenSuccess(token)
            // forceNew rebuilds the TransferUtility with the new token instead of reusing the
            // one built from the rejected credentials.
            val transferUtility = transferUtilityFactory.getOrCreateTransferUtility(token, forceNew = true)

            // The file may be gone by now, for example a temporary file removed after the first
            // failure; returning null lets startUpload report the original error.
            if (!file.exists()) {
                val msg = "重试时临时文件已被清理: ${file.absolutePath}"
                Timber.d("认证重试：$msg")
                uploadRecord?.addStep(UploadEvent.FAILED, msg)
                return null
            }

            updateTaskState(taskId) { it.copy(state = UploadState.Uploading, errorMessage = null) }
            uploadRecord?.addStep(UploadEvent.START_UPLOAD, "使用新 Token 重试上传")

            // Same doUpload as the first attempt, but with the new bucket and utility. A second
            // failure is not retried again, because this path only returns null on failure.
            val uploadResult = doUpload(
                taskId = taskId,
                bucket = token.bucket,
                key = key,
                file = file,
                transferUtility = transferUtility,
                uploadRecord = uploadRecord,
                listener = listener
            )

            return when (uploadResult) {
                is UploadResult.Success -> {
                    val result = UploadResult2.Success(taskId, key)
                    recordMonitor(uploadRecord?.buildResult(result))
                    // Removal is delayed by 2000 ms, so uploadFlow collectors can still see the
                    // Completed task before it disappears.
                    uploadScope.launch {
                        delay(2000)
                        removeTask(taskId)
                    }
                    result
                }
                is UploadResult.Cancelled -> {
                    val result = UploadResult2.Cancelled(taskId)
                    recordMonitor(uploadRecord?.buildResult(result))
                    removeTask(taskId)
                    result
                }
                is UploadResult.Failure -> {
                    Timber.d("认证重试后仍失败: taskId=$taskId, err=${uploadResult.error}")
                    null // 返回 null，让外层继续处理失败
                }
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so the caller's coroutine ends; any other exception becomes
            // null, and the caller records the failure.
            if (e is CancellationException) throw e
            Timber.e(e, "认证重试异常: taskId=$taskId")
            uploadRecord?.addStep(UploadEvent.FAILED, "认证重试异常: ${e.message}")
            return null
        }
    }

    /**
     * 记录上传监控结果，若监控未启用则跳过
     */
    private fun recordMonitor(result: S3UploadMonitorResult?) {
        // A null result, which is what a disabled monitor produces, ends the call at once.
        result ?: return
        if (monitorManager.isEnabled) {
        }
    }

    /**
     * 更新任务状态
     */
    private fun updateTaskState(taskId: String, transform: (UploadTask) -> UploadTask) {
        // computeIfPresent applies the transform atomically for this key and returns null when the
        // task is absent. Updates arriving after removeTask, such as a late progress callback,
        // therefore publish nothing and call no listener.
        val updatedTask = taskStates.computeIfPresent(taskId) { _, currentTask -> transform(currentTask) } ?: return

        // 更新状态流
        publishTaskList()

        // 调用监听器
        val listener = taskListeners[taskId]
        // The listener is called synchronously on whichever thread called updateTaskState,
        // including the transfer callback's thread.
        listener?.invoke(
            UploadProgress(
                taskId = taskId,
                progress = updatedTask.progress,
                state = updatedTask.state
            )
        )
    }

    private fun publishTaskList() {
        // Emits a fresh snapshot list, so collectors get a new value on every change rather than a
        // view of the live map; ArrayList copies it in one pass, as another upload may end meanwhile.
        taskStatesFlow.value = ArrayList(taskStates.values)
    }

    /**
     * 移除任务
     */
    private fun removeTask(taskId: String) {
        // The four maps are cleared together so no listener, observer or monitor outlives its
        // task; removing an id that is absent changes nothing in each map.
        taskStates.remove(taskId)
        taskListeners.remove(taskId)
        transferObservers.remove(taskId)
        uploadRecords.remove(taskId)
        publishTaskList()
    }

    /**
     * 执行上传
     *
     * @return UploadResult.Success / Failure / Cancelled
     */
    private suspend fun doUpload(
        taskId: String,
        bucket: String,
        key: String,
        file: File,
        transferUtility: TransferUtility,
        uploadRecord: UploadMonitor?,
        listener: ((UploadProgress) -> Unit)?
    ): UploadResult {

        // A missing file returns a non-auth Failure without starting a transfer, so no observer is
        // stored for the task.
        if (!file.exists()) {
            val msg = "文件不存在: ${file.absolutePath}"
            Timber.d("doUpload: $msg")
            return UploadResult.Failure(taskId, msg, tokenExpired = false)
        }

        // 执行上传
        val transferObserver = transferUtility.upload(
            bucket,
            key,
            file,
            fileMetadataResolver.buildMetadata(file)
        )

        // 保存 TransferObserver（用于取消）
        transferObservers[taskId] = transferObserver

        // Suspends until one of the callbacks below resumes it. Each resume is guarded by
        // isActive, because FAILED and onError can both arrive for one transfer and a second
        // resume would throw.
        return suspendCancellableCoroutine { continuation ->
            // 注册进度监听器
            transferObserver.setTransferListener(object : TransferListener {
                override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
                    // A bytesTotal of 0 or less is skipped, which avoids dividing by zero.
                    if (bytesTotal > 0) {
                        // Multiplying as Long before dividing keeps precision: 512 of 2048 bytes
                        // gives 51200 / 2048 = 25. coerceIn keeps the value within 0..100 even if
                        // the current count exceeds the total.
                        val progress = (bytesCurrent * 100 / bytesTotal).toInt().coerceIn(0, 100)
                        updateTaskState(taskId) { it.copy(progress = progress) }
                        uploadRecord?.onProgress(progress)
                    }
                }

                override fun onStateChanged(id: Int, state: com.amazonaws.mobileconnectors.s3.transferutility.TransferState) {
                    when (state) {
                        com.amazonaws.mobileconnectors.s3.transferutility.TransferState.COMPLETED -> {
                            // Progress is set to 100 so the Completed task reports full progress
                            // whatever value was last received, and uploadedUrl holds the object
                            // key.
                            updateTaskState(taskId) {
                                it.copy(
                                    state = UploadState.Completed,
                                    progress = 100,
                                    uploadedUrl = key
                                )
                            }
                            uploadRecord?.addStep(UploadEvent.COMPLETED, "上传完成: key=$key")
                            if (continuation.isActive) {
                                continuation.resume(UploadResult.Success(taskId, key))
                            }
                        }
                        com.amazonaws.mobileconnectors.s3.transferutility.TransferState.FAILED -> {
                            // Uses the task's stored message if there is one, otherwise the
                            // generic localized text. The task state is not changed here;
                            // startUpload sets Failed afterwards.
                            val task = taskStates[taskId]
                            val errorMessage = task?.errorMessage ?: AppLocalizer.getString(R.string.upload_failed_generic)
                            // The auth flag is taken from authErrorDetector rather than from this
                            // callback, and travels as tokenExpired into the check in startUpload.
                            val isAuthErr = authErrorDetector.needsRefresh()
                            uploadRecord?.addStep(UploadEvent.FAILED, "上传失败: $errorMessage")
                            Timber.d("上传失败: taskId=$taskId, err=$errorMessage")
                            if (continuation.isActive) {
                                continuation.resume(UploadResult.Failure(taskId, errorMessage, isAuthErr))
                            }
                        }
                        com.amazonaws.mobileconnectors.s3.transferutility.TransferState.CANCELED -> {
                            // After cancelUpload has already removed the task, this update finds
                            // nothing, but the continuation is still resumed with Cancelled.
                            updateTaskState(taskId) { it.copy(state = UploadState.Cancelled) }
                            uploadRecord?.addStep(UploadEvent.CANCELLED, "上传已取消")
                            if (continuation.isActive) {
                                continuation.resume(UploadResult.Cancelled(taskId))
                            }
                        }
                        com.amazonaws.mobileconnectors.s3.transferutility.TransferState.IN_PROGRESS -> {
                            // Only the state changes here; progress is updated by
                            // onProgressChanged.
                            updateTaskState(taskId) { it.copy(state = UploadState.Uploading) }
                        }
                        else -> {}
                    }
                }

                override fun onError(id: Int, ex: Exception) {
                    // A message-less exception falls back to a fixed text, the same way the other
                    // failure paths do.
                    val errorMessage = ex.message ?: "上传错误"
                    val isAuthErr = authErrorDetector.needsRefresh()
                    uploadRecord?.addStep(UploadEvent.FAILED, "上传错误: $errorMessage")
                    Timber.e(ex, "上传错误: taskId=$taskId")
                    if (continuation.isActive) {
                        continuation.resume(UploadResult.Failure(taskId, errorMessage, isAuthErr))
                    }
                }
            })

            // 协程取消时取消 S3 上传
            continuation.invokeOnCancellation {
                // Cancelling the calling coroutine also cancels the transfer, though cancelUpload
                // only acts while the task is Pending or Uploading.
                cancelUpload(taskId)
            }
        }
    }

    /**
     * 开始上传（suspend 版本）
     *
     * 在 suspend 层面处理认证错误重试。
     */
    private suspend fun startUpload(
        taskId: String,
        key: String,
        file: File,
        uploadType: String?,
        uploadRecord: UploadMonitor?,
        listener: ((UploadProgress) -> Unit)?
    ): UploadResult2 {

        // 记录 Token 请求
        uploadRecord?.recordTokenRequest()
        // Without a token the upload ends at once: the task is removed and a Failure is returned
        // without calling doUpload.
        val token = stsTokenManager.getValidToken(uploadType)
        if (token == null) {
            val errorMsg = AppLocalizer.getString(R.string.error_sts_token_failed)
            uploadRecord?.recordTokenFailure(errorMsg)
            uploadRecord?.addStep(UploadEvent.FAILED, errorMsg)
            val result = UploadResult2.Failure(taskId, errorMsg)
            recordMonitor(uploadRecord?.buildResult(result))
            removeTask(taskId)
            return result
        }

        // 记录 Token 成功
        uploadRecord?.recordTokenSuccess(token)
        uploadRecord?.addStep(UploadEvent.GET_TRANSFER_UTILITY, "创建/获取 TransferUtility")

        // Called without forceNew here; only the auth retry path passes forceNew = true.
        val transferUtility = transferUtilityFactory.getOrCreateTransferUtility(token)

        // Uploading is set before the transfer starts, so cancelUpload can act on the task even
        // before the first IN_PROGRESS callback.
        updateTaskState(taskId) { it.copy(state = UploadState.Uploading) }
        uploadRecord?.addStep(UploadEvent.START_UPLOAD, "开始上传文件到 S3")

        // 第一次上传尝试
        val uploadResult = doUpload(
            taskId = taskId,
            bucket = token.bucket,
            key = key,
            file = file,
            transferUtility = transferUtility,
            uploadRecord = uploadRecord,
            listener = listener
        )

        return when (uploadResult) {
            is UploadResult.Success -> {
                val result = UploadResult2.Success(taskId, key)
                recordMonitor(uploadRecord?.buildResult(result))
                // Uses the same 2000 ms delayed removal as the auth retry path, so a success
                // leaves the maps in the same state on both paths.
                uploadScope.launch { delay(2000); removeTask(taskId) }
                result
            }
            is UploadResult.Cancelled -> {
                val result = UploadResult2.Cancelled(taskId)
                recordMonitor(uploadRecord?.buildResult(result))
                removeTask(taskId)
                result
            }
            is UploadResult.Failure -> {
                // 在 suspend 层面检测认证错误并重试
                if (authErrorDetector.isTokenExpired(
                        StsTokenChecker.FailureInfo(
                            errorMessage = uploadResult.error,
                            tokenExpired = uploadResult.tokenExpired
                        )
                    )
                ) {
                    // At most one refresh and retry happens per startUpload call.
                    Timber.w("检测到认证错误，suspend 层面重试: taskId=$taskId")
                    val retryResult = retryAfterAuthError(
                        taskId = taskId,
                        key = key,
                        file = file,
                        uploadType = uploadType,
                        uploadRecord = uploadRecord,
                        listener = listener
                    )
                    // A non-null result, either success or cancellation, is returned as is; null
                    // falls through to the failure handling below.
                    if (retryResult != null) {
                        return retryResult
                    }
                }

                // 非认证错误 或 重试后仍失败：更新状态，返回失败
                updateTaskState(taskId) {
                    // The recorded error is the first attempt's message; the retry's own failure
                    // message is only logged.
                    it.copy(state = UploadState.Failed, errorMessage = uploadResult.error)
                }
                val result = UploadResult2.Failure(taskId, uploadResult.error)
                recordMonitor(uploadRecord?.buildResult(result))
                // Failed is published and the task is removed right after, so the listener gets
                // the Failed event but uploadFlow drops the task at once.
                removeTask(taskId)
                result
            }
        }
    }

    /**
     * 生成任务ID
     */
    private fun generateTaskId(file: File): String {
        // The id joins the file name and the current epoch millisecond, for example "a.jpg_"
        // followed by the millis. Two uploads with the same name in the same millisecond get the
        // same id and share map entries.
        return "${file.name}_${System.currentTimeMillis()}"
    }
}
