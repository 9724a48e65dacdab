package app.chat.media

import app.chat.c2c.ChatDataSource
import app.privatechat.PrivateChatUiState
import com.dratera.biubiuclubchat.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * 视频消息处理器
 *
 * Handles video URL fetching and playback state management.
 *
 * Dependencies:
 * - ChatDataSource: For video URL fetching API calls
 * - MutableStateFlow<PrivateChatUiState>: For video state updates
 * - showToast: For user feedback
 */
class VideoMessageHandler(
    private val dataSource: ChatDataSource,
    private val uiState: MutableStateFlow<PrivateChatUiState>,
    private val showToast: (Int, String?) -> Unit
) {

    /**
     * Fetch video URL for a given msgId to get snapshot URL.
     * Only fetches if the snapshot URL hasn't been fetched yet.
     */
    fun fetchVideoUrl(msgId: String) {
        // An entry counts as fetched even when it is empty, because a failed fetch stores "", so a
        // failed snapshot is not requested again.
        if (uiState.value.videoSnapshotUrls[msgId] != null) return

        dataSource.fetchSnapshotUrl(
            msgId,
            onSuccess = { snapshotUrl ->
                updateVideoUrl(msgId, snapshotUrl.orEmpty())
            },
            onError = { code, message ->
                updateSnapshotUrl(msgId, code, message)
            }
        )
    }

    /**
     * Show the video with its cached snapshot (if any) and fetch the playable video URL.
     *
     * @param msgId The original video msgId (used for the snapshot cache key)
     * @param effectiveMsgId The msgId used to fetch the video URL
     */
    fun refreshVideo(msgId: String, effectiveMsgId: String) {
        // With no cached snapshot the player opens with an empty one, and videoUrl stays empty
        // until the fetch below succeeds.
        val snapshotUrl = uiState.value.videoSnapshotUrls[msgId] ?: ""
        setVideoState(visible = true, videoUrl = "", snapshotUrl = snapshotUrl)

        dataSource.fetchVideoUrl(
            effectiveMsgId,
            onSuccess = { videoUrl -> applyVideoUrl(videoUrl.orEmpty()) },
            onError = { code, message -> reportVideoUrlFailure(code, message) }
        )
    }

    /**
     * Set video playback state.
     */
    fun setVideoState(visible: Boolean, videoUrl: String, snapshotUrl: String) {
        // Hiding always clears both URLs, so the next open never starts with a stale video or
        // snapshot.
        uiState.update {
            it.copy(
                showVideoPlayer = visible,
                videoPlayerUrl = if (visible) videoUrl else "",
                videoPlayerSnapshot = if (visible) snapshotUrl else ""
            )
        }
    }

    // ── Private helpers ────────────────────────────────────────────────────────

    private fun updateVideoUrl(msgId: String, snapshotUrl: String) {
        uiState.update { current ->
            current.copy(
                videoSnapshotUrls = current.videoSnapshotUrls + (msgId to snapshotUrl)
            )
        }
    }

    /**
     * The failure is recorded as an empty entry so that fetchVideoUrl stops retrying this msgId.
     */
    private fun updateSnapshotUrl(msgId: String, code: Int, message: String?) {
        uiState.update { current ->
            current.copy(
                videoSnapshotUrls = current.videoSnapshotUrls + (msgId to "")
            )
        }
    }

    private fun applyVideoUrl(videoUrl: String) {
        // A blank URL is treated as a failure: the user sees a toast and the player closes.
        if (videoUrl.isNotBlank()) {
            uiState.update { it.copy(videoPlayerUrl = videoUrl) }
        } else {
            showToast(R.string.chat_send_failed, "Video URL is empty")
            setVideoState(false, "", "")
        }
    }

    /**
     * Falls back to a generic text when the error carries no message.
     */
    private fun reportVideoUrlFailure(code: Int, message: String?) {
        showToast(R.string.chat_send_failed, message ?: "Failed to get video URL")
        setVideoState(false, "", "")
    }
}
