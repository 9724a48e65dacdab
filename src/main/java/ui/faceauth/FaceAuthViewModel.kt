/*
 * Runs face authentication from a captured image file. It uploads the file as a FACE upload,
 * passes the returned key to the repository's faceRecognition call and, when the response
 * succeeds, refreshes the "face" condition and emits a one-shot success event. Progress and errors
 * reach the UI through one uiState flow. Every stage is logged on the face recognition channel
 * with the time elapsed since the run started. The image file is deleted once the upload and
 * authentication request have finished, whichever way they end.
 */
package ui.faceauth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.resources.AppLocalizer
import app.upload.UploadResult2
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.ClientLogChannel
import com.dratera.biubiuclubchat.data.enum_.S3UploadType
import com.dratera.biubiuclubchat.data.model.FaceRecognitionLogType
import com.dratera.biubiuclubchat.data.model.createFaceRecognitionLogEvent
import com.dratera.biubiuclubchat.manager.JalveVelChain
import com.dratera.biubiuclubchat.manager.KinesisLogger
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.manager.UploadManager
import com.dratera.biubiuclubchat.repository.AnchorRepository
import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.io.File

@HiltViewModel
class FaceAuthViewModel @Inject constructor(
    val uploadManager: UploadManager,
    private val globalManager: UiEventManager,
    private val anchorRepository: AnchorRepository,
    private val jalveVelManager: JalveVelChain,
    private val logManager: KinesisLogger,
    private val analyticsManager: AnalyticsManager
) : ViewModel() {

    private val _uiState = MutableStateFlow(FaceAuthUiState())
    val uiState: StateFlow<FaceAuthUiState> = _uiState.asStateFlow()

    /**
     * Created with no replay and no buffer, so a success emitted while nothing is collecting is
     * lost, and emit waits for any active collectors to receive it.
     */
    private val _authSuccessEvent = MutableSharedFlow<Unit>()
    val authSuccessEvent = _authSuccessEvent.asSharedFlow()

    /**
     * Sets an error from outside the upload flow and also clears the loading flag, so the screen
     * leaves its busy state.
     */
    fun setError(message: String) {
        _uiState.update {
            it.copy(isLoading = false, error = message)
        }
    }

    /**
     * Starts the face authentication process by uploading the image
     */
    fun startAuthentication(imageFile: File) {
        // Each call launches its own coroutine, which is cancelled when the ViewModel is cleared.
        // Concurrent calls all write to the same uiState.
        viewModelScope.launch {
            // Clears any error left from an earlier attempt, so a retry starts with no message
            // shown.
            _uiState.update { it.copy(isLoading = true, error = null) }
            
            // Every duration in this run is measured from this one timestamp. For example, an
            // upload finishing at 1200 ms and authentication at 3000 ms log durations of 1200 and
            // 3000.
            val startTime = System.currentTimeMillis()

            logManager.log(
                channel = ClientLogChannel.FACE_RECOGNITION,
                log = createFaceRecognitionLogEvent(
                    type = FaceRecognitionLogType.AUTH_START
                )
            )

            try {
                val uploadResult = uploadManager.uploadImageFromUriSuspend(
                    uriString = "file://${imageFile.absolutePath}",
                    type = S3UploadType.FACE,
                    maxSizeKB = 5 * 1024
                )

                when (uploadResult) {
                    is UploadResult2.Success -> {
                        logManager.log(
                            channel = ClientLogChannel.FACE_RECOGNITION,
                            log = createFaceRecognitionLogEvent(
                                type = FaceRecognitionLogType.UPLOAD_SUCCESS,
                                faceUrl = uploadResult.key,
                                duration = System.currentTimeMillis() - startTime
                            )
                        )
                        // 上传成功后调用后台认证接口
                        authenticate(uploadResult.key, startTime)
                    }
                    is UploadResult2.Failure -> {
                        logManager.log(
                            channel = ClientLogChannel.FACE_RECOGNITION,
                            log = createFaceRecognitionLogEvent(
                                type = FaceRecognitionLogType.UPLOAD_FAILED,
                                duration = System.currentTimeMillis() - startTime,
                                errorMessage = uploadResult.error
                            )
                        )
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                error = AppLocalizer.getString(R.string.face_auth_upload_failed, uploadResult.error)
                            )
                        }
                    }
                    is UploadResult2.Cancelled -> {
                        // A cancelled upload only clears the loading flag and leaves error null,
                        // so no message is shown.
                        _uiState.update { it.copy(isLoading = false) }
                    }
                }

            } finally {
                // 完成后清理临时文件
                if (imageFile.exists()) {
                    // The result of delete is ignored. This finally block also runs when the
                    // coroutine is cancelled or an exception escapes.
                    imageFile.delete()
                }
            }
        }
    }

    /**
     * Separates two failure kinds. A request that completes but reports isSuccess false shows the
     * server's errorMessage as it is, while a failed request shows a localized message built from
     * the exception text.
     */
    private suspend fun authenticate(faceUrl: String, startTime: Long) {
        anchorRepository.faceRecognition(faceUrl)
            .onSuccess { response ->
                if (response.isSuccess) {
                    // Computed once, so the log entry and the analytics event record the same
                    // duration.
                    val costTime = System.currentTimeMillis() - startTime
                    logManager.log(
                        channel = ClientLogChannel.FACE_RECOGNITION,
                        log = createFaceRecognitionLogEvent(
                            type = FaceRecognitionLogType.AUTH_SUCCESS,
                            faceUrl = faceUrl,
                            duration = costTime
                        )
                    )
                    analyticsManager.trackEvent("face_auth_success", AnalyticsBundles.durationOnly(costTime))
                    // The refresh and the success event run in a separate coroutine, and this path
                    // does not reset isLoading.
                    onAuthSuccess()
                } else {
                    logManager.log(
                        channel = ClientLogChannel.FACE_RECOGNITION,
                        log = createFaceRecognitionLogEvent(
                            type = FaceRecognitionLogType.AUTH_FAILED,
                            faceUrl = faceUrl,
                            duration = System.currentTimeMillis() - startTime,
                            errorMessage = response.errorMessage
                        )
                    )
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            error = response.errorMessage
                        )
                    }
                }
            }
            .onFailure { error ->
                logManager.log(
                    channel = ClientLogChannel.FACE_RECOGNITION,
                    log = createFaceRecognitionLogEvent(
                        type = FaceRecognitionLogType.AUTH_ERROR,
                        faceUrl = faceUrl,
                        duration = System.currentTimeMillis() - startTime,
                        errorMessage = error.message
                    )
                )
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        error = AppLocalizer.getString(R.string.face_auth_request_error, error.message)
                    )
                }
            }
    }

    /**
     * Only the message is cleared, and isLoading stays as it was.
     */
    fun clearError() {
        _uiState.update { it.copy(error = null) }
    }

    /**
     * 认证成功后的回调，刷新主播认证状态
     */
    fun onAuthSuccess() {
        viewModelScope.launch {
            // Runs before the emit, so collectors get the success event only after
            // refreshCondition has returned.
            jalveVelManager.refreshCondition("face")
            _authSuccessEvent.emit(Unit)
        }
    }
}
