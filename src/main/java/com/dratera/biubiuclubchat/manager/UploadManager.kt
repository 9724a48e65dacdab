/*
 * Wraps an S3 upload service to turn content Uris into uploads and to feed a progress dialog. Each
 * public call launches on the injected application scope, sets the dialog visible, and prepares a
 * file in the app cache. Images are copied and compressed, and audio is only copied. The call then
 * hands the file to uploadFileInternal, which logs start and result events, retries once when the
 * temporary file has vanished, invokes the caller's callback and deletes the cache file.
 * Separately, a collector started in init mirrors the service's task list into uiState with an
 * averaged progress and hides the dialog once nothing is active. The suspend variants wrap the
 * callback APIs with CompletableDeferred.
 */
package com.dratera.biubiuclubchat.manager

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import app.ui.resources.AppLocalizer
import app.upload.UploadManager as S3UploadService
import app.upload.UploadResult2
import app.upload.UploadState
import app.upload.UploadTask
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.ClientLogChannel
import com.dratera.biubiuclubchat.data.enum_.S3UploadType
import com.dratera.biubiuclubchat.data.model.UploadFileLogType
import com.dratera.biubiuclubchat.data.model.createUploadFileLogEvent
import com.dratera.biubiuclubchat.di.ApplicationMainScope
import com.dratera.biubiuclubchat.utils.ImageCompressor
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * A singleton, so every screen shares one uiState; the init collector starts as soon as the
 * instance is constructed.
 */
@Singleton
class UploadManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val s3UploadService: S3UploadService,
    private val logManager: KinesisLogger,
    @ApplicationMainScope private val scope: CoroutineScope
) {
    /**
     * tasks is the service's full list, cancelled tasks included. totalProgress is 0–100 averaged
     * over non-cancelled tasks. isVisible is set true only by the public upload and retry calls,
     * and cleared by the collector, hideDialog or cancelAllUploads.
     */
    data class UploadUiState(
        val tasks: List<UploadTask> = emptyList(),
        val isVisible: Boolean = false,
        val totalProgress: Int = 0
    )

    private val _uiState = MutableStateFlow(UploadUiState())
    val uiState = _uiState.asStateFlow()

    init {
        /**
         * This collector runs for the lifetime of the injected scope and is the only place tasks
         * and totalProgress are written.
         */
        scope.launch {
            s3UploadService.uploadFlow.collect { tasks ->

                // 1. 过滤掉已取消的
                val validTasks = tasks.filter { it.state != UploadState.Cancelled }

                // 2. 计算总进度（各任务进度的平均值）
                val computedTotal = if (validTasks.isNotEmpty()) {
                    // A completed task counts as 100 whatever progress it reports: one task at 40
                    // plus one completed task gives (40+100)/2 = 70. average() yields a Double
                    // that toInt truncates, so 33 and 34 give 33.5, then 33.
                    validTasks.map {
                        if (it.state == UploadState.Completed) 100 else it.progress
                    }.average().toInt()
                } else {
                    // When there are no tasks, or every task is cancelled, the total is 0.
                    0
                }

                // 3. 判断是否应该显示
                val shouldBeVisible = tasks.any {
                    it.state == UploadState.Uploading || it.state == UploadState.Pending
                }

                // isVisible is deliberately left alone here, so the flag a caller set is kept.
                _uiState.update {
                    it.copy(tasks = tasks.toList(), totalProgress = computedTotal)
                }

                // This branch only ever hides the dialog; showing it is left to the public calls.
                if (_uiState.value.isVisible && !shouldBeVisible) {
                    val hasData = tasks.isNotEmpty()
                    // An empty task list hides the dialog at once, with no delay.
                    if (!hasData) {
                        _uiState.update { it.copy(isVisible = false) }
                    } else {
                        // A child coroutine, so the delay doesn't block later emissions. After
                        // 1500 ms the service's current value is read rather than the captured
                        // list, so an upload that started meanwhile keeps the dialog open. Several
                        // emissions can each start such a job, and each one hides the dialog only
                        // if the service is idle at that moment.
                        launch {
                            delay(1500)
                            val currentTasks = s3UploadService.uploadFlow.value
                            val isStillBusy = currentTasks.any {
                                it.state == UploadState.Uploading || it.state == UploadState.Pending
                            }
                            if (!isStillBusy) {
                                _uiState.update { it.copy(isVisible = false) }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * [通用] 复制 Uri 到 App 私有缓存目录
     */
    private fun copyUriToCache(uri: Uri, prefix: String): File? {
        // The outer catch turns any failure, including the rethrow below, into a logged null.
        return try {
            val extension = getExtensionFromUri(uri)
            // An unknown extension yields a file name with no suffix.
            val ext = if (extension.isNotEmpty()) ".$extension" else ""
            // 文件名加时间戳和随机 id：同一毫秒里并行的复制各有一个文件
            val fileName = "${prefix}${System.currentTimeMillis()}_${UUID.randomUUID()}$ext"
            // The copy lives in the app cache directory, so cleanupCacheFile will accept it for
            // deletion later.
            val targetFile = File(context.cacheDir, fileName)

            try {
                // If openInputStream returns null nothing is written, the file never exists, and
                // the check below returns null.
                context.contentResolver.openInputStream(uri)?.use { input ->
                    FileOutputStream(targetFile).use { output ->
                        input.copyTo(output)
                    }
                }
            } catch (e: Exception) {
                // Remove a partially written file before the exception reaches the outer catch.
                targetFile.delete()
                throw e
            }
            // A zero-byte copy counts as failure: the empty file is deleted and null returned.
            if (targetFile.exists() && targetFile.length() > 0) targetFile else {
                targetFile.delete()
                null
            }
        } catch (e: Exception) {
            Timber.e(e, "copyUriToCache failed: $uri")
            null
        }
    }

    /**
     * [通用] 清理缓存文件
     */
    private fun cleanupCacheFile(file: File) {
        // 只清理 cache 目录下的文件
        if (file.path.contains(context.cacheDir.absolutePath)) {
            // The check is a substring match on the path, so files outside the cache directory are
            // left in place.
            file.delete()
        }
    }

    /**
     * 格式化文件大小为 MB 字符串，保留一位小数
     */
    private fun formatFileSize(bytes: Long): String {
        // 使用 Locale.ROOT 确保格式化时使用点号作为小数分隔符，且不插入千分位
        // 例如 1.5 MB，而不是 1,5 MB 或者 "1,234.5 KB"
        val mb = String.format(Locale.ROOT, "%.1f MB", bytes / 1024.0 / 1024.0)
        // 优化显示：将 "5.0 MB" 变成 "5 MB"
        if (mb.contains(".0 MB")) {
            // 5,242,880 bytes formats as "5.0 MB", which becomes "5 MB"; 1,572,864 bytes stays
            // "1.5 MB".
            return mb.replace(".0 MB", " MB")
        }
        return mb
    }
    // ==================== 提取的通用方法 ====================

    /**
     * [提取1] 从 Uri 获取文件扩展名（支持无后缀文件）
     *
     * 优先级：MimeType > 文件名解析
     *
     * @param uri 文件 Uri
     * @return 扩展名（小写），如 "jpg"、"png"、"amr"，无法识别时返回空字符串
     */
    private fun getExtensionFromUri(uri: Uri): String {
        // 1. 优先通过 ContentResolver 获取 MimeType
        val mimeType = context.contentResolver.getType(uri)
        if (!mimeType.isNullOrEmpty()) {
            // getExtensionFromMimeType can return null for unmapped types, which falls through to
            // path parsing.
            val extFromMime = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
            if (!extFromMime.isNullOrEmpty()) {
                Timber.d("从 MimeType 获取扩展名: $mimeType -> .$extFromMime")
                return extFromMime
            }
        }

        // 2. 兜底：从 Uri path 中解析（仅在 mime 获取失败时使用）
        val path = uri.lastPathSegment ?: return ""
        // Taken on the last path segment only, so dots in earlier segments are ignored.
        val dotIndex = path.lastIndexOf('.')

        // dotIndex > 0 rejects names starting with a dot and the upper bound rejects a trailing
        // dot: "IMG_01.JPG" gives "jpg", while "12345" or ".nomedia" give "".
        return if (dotIndex > 0 && dotIndex < path.length - 1) {
            val ext = path.substring(dotIndex + 1).lowercase()
            Timber.d("从 Uri path 获取扩展名: $path -> .$ext")
            ext
        } else {
            ""
        }
    }

    /**
     * [提取2] 判断是否为临时文件丢失错误
     *
     * @param error 错误消息
     * @return true 表示临时文件已丢失，应该尝试重新准备文件
     */
    private fun isFileMissingError(error: String): Boolean {
        // This is a case-insensitive substring match on the service's error text; any other
        // wording is treated as an ordinary failure and is not retried.
        val errorLower = error.lowercase()
        return errorLower.contains("invalid file") ||
                errorLower.contains("file not found") ||
                errorLower.contains("no such file") ||
                errorLower.contains("临时文件已被清理")
    }

    /**
     * [提取3] 统一的上传结果日志记录
     *
     * 根据结果类型自动记录相应的日志：
     * - Success: 记录 UPLOAD_SUCCESS，包含 key、taskId 和耗时
     * - Failure: 记录 UPLOAD_FAILED，包含错误信息和耗时
     * - Cancelled: 记录 UPLOAD_CANCELLED，包含 taskId 和耗时
     *
     * @param result 上传结果
     * @param fileName 文件名（用于日志）
     * @param businessType 业务类型（可选）
     * @param startTime 开始时间（用于计算耗时）
     */
    private fun logUploadResult(
        result: UploadResult2,
        fileName: String,
        businessType: String?,
        startTime: Long
    ) {
        // startTime is taken before the first attempt, so a retried upload's duration covers both
        // attempts and the re-preparation.
        val duration = System.currentTimeMillis() - startTime

        // Only Success carries an s3Key and only Failure an errorMessage; all three branches log
        // taskId and duration.
        when (result) {
            is UploadResult2.Success -> {
                logManager.log(
                    ClientLogChannel.UPLOAD_FILE,
                    createUploadFileLogEvent(
                        type = UploadFileLogType.UPLOAD_SUCCESS,
                        fileName = fileName,
                        uploadType = businessType,
                        s3Key = result.key,
                        taskId = result.taskId,
                        duration = duration
                    )
                )
            }
            is UploadResult2.Failure -> {
                logManager.log(
                    ClientLogChannel.UPLOAD_FILE,
                    createUploadFileLogEvent(
                        type = UploadFileLogType.UPLOAD_FAILED,
                        fileName = fileName,
                        uploadType = businessType,
                        taskId = result.taskId,
                        duration = duration,
                        errorMessage = result.error
                    )
                )
            }
            is UploadResult2.Cancelled -> {
                logManager.log(
                    ClientLogChannel.UPLOAD_FILE,
                    createUploadFileLogEvent(
                        type = UploadFileLogType.UPLOAD_CANCELLED,
                        fileName = fileName,
                        uploadType = businessType,
                        taskId = result.taskId,
                        duration = duration
                    )
                )
            }
        }
    }

    /**
     * [提取4] 准备图片文件（复制 Uri 并压缩）
     *
     * @param uriString 图片 Uri 字符串
     * @param ignoreSizeKB 忽略大小阈值（KB），小于此值的图片不压缩
     * @return 准备好的文件，失败返回 null
     */
    private suspend fun prepareImageFile(uriString: String, ignoreSizeKB: Int): File? {
        // File copying and compression are blocking work, so both run on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            try {
                val uri = Uri.parse(uriString)
                // A failed copy ends preparation with null, before any compression.
                val rawFile = copyUriToCache(uri, "image_") ?: return@withContext null

                val compressed = ImageCompressor.compressImage(context, rawFile, ignoreSizeKB = ignoreSizeKB)
                // compressImage may hand back the input file itself, for example below
                // ignoreSizeKB. The raw copy is deleted only when a different file came back, so
                // the returned file is never removed here.
                if (compressed.absolutePath != rawFile.absolutePath) {
                    cleanupCacheFile(rawFile)
                }
                compressed
            } catch (e: Exception) {
                Timber.e(e, "Prepare image failed: $uriString")
                null
            }
        }
    }

    /**
     * [提取5] 重新准备文件（用于临时文件丢失后的重试）
     *
     * @param sourceUriString 原始 Uri 字符串
     * @param failedFile 失败的文件（用于判断是否为压缩文件）
     * @param ignoreSizeKB 忽略大小阈值（KB）
     * @return 重新准备好的文件，失败返回 null
     */
    private suspend fun reprepareFile(
        sourceUriString: String,
        failedFile: File,
        ignoreSizeKB: Int
    ): File? {
        return withContext(Dispatchers.IO) {
            try {
                // 拼接相册图片返回的是压缩后文件luban/，所以压缩失败了要重新走prepareImageFile
                if (failedFile.absolutePath.contains("/luban/")) {
                    prepareImageFile(sourceUriString, ignoreSizeKB)
                } else {
                    // 非图片，重新复制 Uri
                    val uri = Uri.parse(sourceUriString)
                    copyUriToCache(uri, "retry_")
                }
            } catch (e: Exception) {
                Timber.e(e, "重新准备文件失败: $sourceUriString")
                null
            }
        }
    }

    /**
     * [提取6] 上传文件并处理临时文件丢失重试逻辑
     *
     * @param file 要上传的文件
     * @param key S3 key
     * @param type 上传类型
     * @param sourceUriString 原始 Uri 字符串（用于重试时重新准备文件）
     * @param ignoreSizeKB 忽略大小阈值（用于图片压缩）
     */
    private suspend fun uploadFileInternal(
        file: File,
        key: String?,
        type: S3UploadType?,
        sourceUriString: String? = null,
        ignoreSizeKB: Int = 100,
        onResult: ((UploadResult2) -> Unit)? = null
    ) {
        // Captured before the start event and the first attempt, and passed on to logUploadResult.
        val startTime = System.currentTimeMillis()

        // 记录上传开始
        logManager.log(
            ClientLogChannel.UPLOAD_FILE,
            createUploadFileLogEvent(
                type = UploadFileLogType.UPLOAD_START,
                fileName = file.name,
                uploadType = type?.value,
                fileSize = file.length()
            )
        )

        // Every public call passes a null key and leaves the choice of key to the service.
        var result = s3UploadService.uploadFile(file, key, type)

        // 检测临时文件丢失，尝试重新准备并重试
        if (result is UploadResult2.Failure && isFileMissingError(result.error)) {
            // A retry happens at most once and only when the source Uri is known; every public
            // caller passes it.
            if (sourceUriString != null) {
                Timber.w("上传失败（临时文件丢失），尝试重新准备文件: ${file.absolutePath}")
                // Delete the failed temporary file before a fresh one is prepared.
                cleanupCacheFile(file)

                // 记录重试事件
                logManager.log(
                    ClientLogChannel.UPLOAD_FILE,
                    createUploadFileLogEvent(
                        type = UploadFileLogType.UPLOAD_RETRY,
                        fileName = file.name,
                        uploadType = type?.value,
                        errorMessage = result.error
                    )
                )

                // If re-preparation returns null, control falls through: the original failure is
                // logged and reported, and the already-deleted file is deleted again, which
                // File.delete tolerates.
                val newFile = reprepareFile(sourceUriString, file, ignoreSizeKB)
                if (newFile != null) {
                    Timber.d("重新准备文件成功: ${newFile.absolutePath}")
                    // A failure on this second attempt is reported as is, not retried; the log
                    // uses the new file's name.
                    result = s3UploadService.uploadFile(newFile, key, type)
                    // 记录重试结果
                    logUploadResult(result, newFile.name, type?.value, startTime)
                    onResult?.invoke(result)
                    cleanupCacheFile(newFile)
                    // Returning here skips the shared tail, so the result is not logged or
                    // reported twice.
                    return
                } else {
                    Timber.e("重新准备文件失败，无法重试")
                }
            }
        }

        // 记录最终结果
        logUploadResult(result, file.name, type?.value, startTime)
        // The callback runs before the file is deleted.
        onResult?.invoke(result)
        cleanupCacheFile(file)
    }

    // ==================== 公开 API ====================

    fun uploadImageFromUri(
        uriString: String,
        type: S3UploadType? = null,
        ignoreSizeKB: Int = 100,
        maxSizeKB: Int? = null,
        onResult: ((UploadResult2) -> Unit)? = null
    ) {
        // This is fire-and-forget: results arrive only through onResult, and an exception inside
        // the try is reported as a Failure with an empty task id.
        scope.launch {
            try {
                // The dialog is shown before preparation, so it is visible during copying and
                // compression.
                _uiState.update { it.copy(isVisible = true) }
                val compressedFile = prepareImageFile(uriString, ignoreSizeKB)

                if (compressedFile == null) {
                    // An empty task id is passed because no service task exists yet.
                    onResult?.invoke(UploadResult2.Failure("", AppLocalizer.getString(R.string.upload_image_prepare_failed)))
                    return@launch
                }

                // The limit applies to the compressed file: maxSizeKB = 2048 allows 2,097,152
                // bytes and the message shows "2 MB".
                if (maxSizeKB != null && compressedFile.length() > maxSizeKB * 1024L) {
                    cleanupCacheFile(compressedFile)
                    onResult?.invoke(UploadResult2.Failure("", AppLocalizer.getString(R.string.upload_file_too_large, formatFileSize(maxSizeKB * 1024L))))
                    return@launch
                }

                // [使用提取的通用方法]
                uploadFileInternal(compressedFile, null, type, uriString, ignoreSizeKB, onResult)

            } catch (e: Exception) {
                Timber.e(e, "Upload image from URI failed")
                onResult?.invoke(UploadResult2.Failure("", e.message ?: "Unknown error"))
            }
        }
    }

    fun uploadImagesFromUris(
        uriStrings: List<String>,
        type: S3UploadType? = null,
        ignoreSizeKB: Int = 100,
        maxSizeKB: Int? = null,
        onResult: ((String, UploadResult2) -> Unit)? = null
    ) {
        // Without a try block, this batch call prepares every file one after another on IO before
        // any upload begins.
        scope.launch {
            _uiState.update { it.copy(isVisible = true) }

            // 使用公共方法批量准备文件
            val filesToUpload = withContext(Dispatchers.IO) {
                // A Uri whose preparation fails is dropped here, with no callback for it.
                uriStrings.mapNotNull { uriString ->
                    prepareImageFile(uriString, ignoreSizeKB)?.let { file ->
                        uriString to file
                    }
                }
            }

            // Oversized files are reported through the callback; each accepted file uploads in its
            // own child coroutine, so the uploads run in parallel.
            filesToUpload.forEach { (uriString, file) ->
                if (maxSizeKB != null && file.length() > maxSizeKB * 1024L) {
                    cleanupCacheFile(file)
                    onResult?.invoke(uriString, UploadResult2.Failure("", AppLocalizer.getString(R.string.upload_file_too_large, formatFileSize(maxSizeKB * 1024L))))
                } else {
                    // The child inherits the scope launched above, so this batch job ends only
                    // when all its uploads finish.
                    launch {
                        // [使用提取的通用方法]
                        uploadFileInternal(file, null, type, uriString, ignoreSizeKB) { result ->
                            onResult?.invoke(uriString, result)
                        }
                    }
                }
            }
        }
    }

    /**
     * Audio is only copied, with the "audio_" prefix, never compressed. A missing-file retry
     * re-copies it, since its path is not under "/luban/".
     */
    fun uploadAudioFromUri(
        uriString: String,
        type: S3UploadType? = null,
        onResult: ((UploadResult2) -> Unit)? = null
    ) {
        scope.launch {
            try {
                _uiState.update { it.copy(isVisible = true) }

                val uri = Uri.parse(uriString)
                val copiedFile = copyUriToCache(uri, "audio_")

                if (copiedFile == null) {
                    onResult?.invoke(UploadResult2.Failure("", AppLocalizer.getString(R.string.upload_image_prepare_failed)))
                    return@launch
                }

                // [使用提取的通用方法]
                uploadFileInternal(copiedFile, null, type, uriString, onResult = onResult)

            } catch (e: Exception) {
                Timber.Forest.e(e, "Upload audio from URI failed")
                onResult?.invoke(UploadResult2.Failure("", e.message ?: "Unknown error"))
            }
        }
    }

    /**
     * The call runs on the application scope and this function only awaits the deferred, so
     * cancelling the caller stops the wait, not the upload.
     */
    suspend fun uploadImageFromUriSuspend(uriString: String, type: S3UploadType? = null, ignoreSizeKB: Int = 100, maxSizeKB: Int? = null): UploadResult2 = kotlinx.coroutines.withContext(Dispatchers.Default) {
        val deferred = kotlinx.coroutines.CompletableDeferred<UploadResult2>()
        uploadImageFromUri(uriString, type, ignoreSizeKB, maxSizeKB) { deferred.complete(it) }
        deferred.await()
    }

    suspend fun uploadAudioFromUriSuspend(
        uriString: String,
        type: S3UploadType? = null
    ) = withContext(Dispatchers.Default) {
        // The deferred is completed by the first callback from uploadAudioFromUri, which reports
        // exactly one outcome per call.
        val deferred = CompletableDeferred<UploadResult2>()
        uploadAudioFromUri(uriString, type) {
            deferred.complete(it)
        }
        deferred.await()
    }
    /**
     * Each Uri goes through the single-image path, so a failed preparation still yields a Failure
     * entry. Entries are appended in completion order, not input order.
     */
    suspend fun uploadImagesFromUrisSuspend(uriStrings: List<String>, type: S3UploadType? = null, ignoreSizeKB: Int = 100, maxSizeKB: Int? = null): List<Pair<String, UploadResult2>> = kotlinx.coroutines.withContext(Dispatchers.Default) {
        val results = mutableListOf<Pair<String, UploadResult2>>()
        val deferreds = uriStrings.map { uriString ->
            val deferred = kotlinx.coroutines.CompletableDeferred<UploadResult2>()
            uploadImageFromUri(uriString, type, ignoreSizeKB, maxSizeKB) { result ->
                results.add(uriString to result)
                deferred.complete(result)
            }
            deferred
        }
        // Waits for every Uri's result before returning the collected list.
        deferreds.forEach { it.await() }
        results
    }

    /**
     * Uploads keep running after this; the collector never sets isVisible back to true.
     */
    fun hideDialog() { _uiState.update { it.copy(isVisible = false) } }
    fun cancelUpload(taskId: String) { s3UploadService.cancelUpload(taskId) }
    fun cancelAllUploads() {
        // Only Uploading or Pending tasks in the last mirrored snapshot are cancelled, and the
        // dialog is hidden without waiting for the service.
        _uiState.value.tasks.forEach { task ->
            if (task.state == UploadState.Uploading || task.state == UploadState.Pending) {
                s3UploadService.cancelUpload(task.id)
            }
        }
        _uiState.update { it.copy(isVisible = false) }
    }
    fun retryUpload(taskId: String) {
        // The dialog is shown again before the service restarts the task, and the collector
        // updates its progress from then on.
        scope.launch {
            _uiState.update { it.copy(isVisible = true) }
            s3UploadService.retryUpload(taskId)
        }
    }
}
