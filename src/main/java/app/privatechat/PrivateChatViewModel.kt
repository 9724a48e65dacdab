package app.privatechat

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsBundles
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.im.IMMessage
import com.dratera.biubiuclubchat.data.model.im.IMMessageContent
import com.blankj.utilcode.util.TimeUtils
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Manages 1:1 private chat between two users, including sending and
 * resending video messages with upload progress.
 */
class PrivateChatViewModel : C2cChatViewModelSkeleton<String?>() {

    /**
     * distinctUntilChanged lets collectors react only when the id changes, not on every UI state
     * update.
     */
    val targetImUserId: Flow<String?> =
        _uiState.map { it.targetUserInfo?.imUserId }.distinctUntilChanged()

    // User and customer service ids are kept; otherwise a non-blank fallback wins.
    private fun resolveIds(primaryId: String?, fallbackId: String?): String? {
        val resolvedSelf = when {
            primaryId != null && primaryId.contains("@USER#") -> primaryId
            primaryId != null && primaryId.contains("@CSR#") -> primaryId
            !fallbackId.isNullOrBlank() -> fallbackId
            else -> primaryId
        }
        return resolvedSelf
    }

    fun onImageSelected(uris: List<Uri>, mimeTypes: List<String>) {
        // Each image is compressed and sent in its own coroutine. One failure does not stop the
        // others, and messages may be added in a different order than selected.
        uris.forEach { uri -> sendImageImpl(uri) }
    }

    private fun sendImageImpl(uri: Uri) = viewModelScope.launch(coroutineExceptionHandler) {
        try {
            val imagePath = withContext(Dispatchers.IO) {
                ChatMessageHelper.compressImage(context, uri)
            }
            addLocalMessageAndSend(imagePath)
        } catch (e: Exception) {
            Timber.tag("PrivateChat").e(e, "C2C sendImage failed: $uri")
            showToast(R.string.chat_error_image_process_failed)
        }
    }

    fun onVideoSelected(uri: Uri, mimeType: String) {
        viewModelScope.launch(coroutineExceptionHandler) {
            try {
                val videoPath = withContext(Dispatchers.IO) {
                    // A null copy result becomes an exception, so the catch below logs it and
                    // shows the toast.
                    ChatMessageHelper.copyUriToCache(context, uri, "video_${System.currentTimeMillis()}.mp4")
                        ?: throw IllegalStateException("Failed to copy video to cache")
                }
                prepareVideoMessage(videoPath)
            } catch (e: Exception) {
                Timber.tag("PrivateChat").e(e, "C2C video selection failed: $uri")
                showToast(R.string.chat_error_image_process_failed)
            }
        }
    }

    private fun prepareVideoMessage(videoPath: String) {
        // Metadata and frame extraction run on IO. Toasts, the message list and send calls switch
        // back to Main.
        viewModelScope.launch(Dispatchers.IO) {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(videoPath)
            } catch (e: Exception) {
                Timber.tag("PrivateChat").e(e, "Failed to set data source for video: $videoPath")
                withContext(Dispatchers.Main) { showToast(R.string.chat_error_image_process_failed) }
                return@launch
            }
            val durationMs = retriever
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                ?.toLongOrNull() ?: 0L
            // Whole seconds, rounded down: 2999 ms gives 2 and 180000 ms gives 180.
            val duration = (durationMs / 1000).toInt()
            // 180000 ms is 3 minutes. A missing or unreadable duration becomes 0, so such a video
            // passes this check.
            if (durationMs > 180000L) {
                retriever.release()
                withContext(Dispatchers.Main) { showToast(R.string.video_duration_exceed) }
                return@launch
            }

            val videoWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull() ?: 0
            val videoHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull() ?: 0

            val frame = retriever.getFrameAtTime(0)
            // When no frame is available the path stays "", and no snapshot file is written.
            val snapshotPath = if (frame != null) {
                val snapshotFile = File(context.cacheDir, "video_snapshot_${System.currentTimeMillis()}.jpg")
                frame.compress(Bitmap.CompressFormat.JPEG, 85, FileOutputStream(snapshotFile))
                snapshotFile.absolutePath
            } else ""
            retriever.release()

            withContext(Dispatchers.Main) {
                // localId is the key for the message and its progress entry until the server msgID
                // arrives.
                val localId = UUID.randomUUID().toString()
                val sender = buildSelfSender()
                // The timestamp is in seconds, not milliseconds.
                val timestamp = TimeUtils.getNowMills() / 1000
                // A blank snapshot path is stored as null in the content, while sendVideo still
                // receives the "" string.
                val video = IMMessageContent.Video(
                    "", videoPath, "", if (snapshotPath.isBlank()) null else snapshotPath,
                    duration, videoWidth, videoHeight,
                )
                // Message status: 1 sending, 2 sent, 3 failed.
                val imMessage = IMMessage(localId, sender, timestamp, 1, false, video)
                messageManager.addMessage(imMessage)
                // Progress starts at 0 before the upload begins, so the bubble shows progress at
                // once. Both send callbacks remove the entry.
                _uiState.update { state ->
                    state.copy(uploadProgress = state.uploadProgress + (localId to 0))
                }
                _scrollEvent.send(ChatEvent.ScrollToBottom)

                dataSource.sendVideo(
                    videoPath, snapshotPath, duration,
                    onSendSucceeded = { v2TIMMessage ->
                        messageManager.updateMessage(localId) { msg ->
                            msg.copy(status = 2, msgId = v2TIMMessage.msgID)
                        }
                        _uiState.update { state ->
                            state.copy(uploadProgress = state.uploadProgress - localId)
                        }
                        userManager.reloadUserInfo()
                        analyticsManager.trackEvent("message_send", AnalyticsBundles.targetMessage(dataSource.peerId, "VIDEO"))
                    },
                    onSendFailed = { _, msg, msgId ->
                        messageManager.updateMessage(localId) { it.copy(status = 3, msgId = msgId) }
                        _uiState.update { state ->
                            state.copy(uploadProgress = state.uploadProgress - localId)
                        }
                        showToast(R.string.chat_send_failed, msg ?: "")
                    },
                    onProgress = { progress ->
                        _uiState.update { state ->
                            state.copy(uploadProgress = state.uploadProgress + (localId to progress))
                        }
                    },
                )
            }
        }
    }

    fun resendVideoMessage(localId: String, content: IMMessageContent, videoPath: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // The content must be a Video; any other type makes this cast throw.
            val savedSnapshot = (content as IMMessageContent.Video).snapshotLocalPath
            // Extract a new snapshot when the saved one is missing.
            val snapshotPath: String? = if (savedSnapshot.isNullOrBlank() || !File(savedSnapshot).exists()) {
                var extractedPath = ""
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(videoPath)
                    val frame = retriever.getFrameAtTime(0)
                    if (frame != null) {
                        val snapshotFile = File(context.cacheDir, "video_snapshot_${System.currentTimeMillis()}.jpg")
                        frame.compress(Bitmap.CompressFormat.JPEG, 85, FileOutputStream(snapshotFile))
                        extractedPath = snapshotFile.absolutePath
                    }
                } catch (e: Exception) {
                    Timber.e(e, "Re-extract snapshot failed")
                } finally {
                    retriever.release()
                }
                extractedPath
            } else savedSnapshot

            // Unlike the first send, a resend tracks no upload progress and keeps the old msgId on
            // success.
            withContext(Dispatchers.Main) {
                // snapshotPath is never null here: either the saved path is used or the extracted
                // path is, and that is "" when extraction fails.
                dataSource.sendVideo(
                    videoPath, snapshotPath!!, content.duration,
                    onSendSucceeded = { _ ->
                        messageManager.updateMessage(localId) { it.copy(status = 2) }
                    },
                    onSendFailed = { _, msg, msgId ->
                        messageManager.updateMessage(localId) { it.copy(status = 3, msgId = msgId) }
                        showToast(R.string.chat_send_failed, msg ?: "")
                    },
                )
            }
        }
    }
}
