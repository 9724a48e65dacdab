/*
 * Holds the comment box state for a room and sends text or image messages to the room's group.
 * Text and reply-target edits write into one shared `uiState`, and `sendComment` reads that state
 * when it builds the message. Both send paths run their checks before setting `isSending`, then
 * pass callbacks to `RoomSignalSender`. On success the callbacks set `shouldDismiss`; on error
 * they show the message and clear `isSending`. After a dismissal the UI is expected to call
 * `resetState` so the flag goes back down.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import android.content.Context
import android.net.Uri
import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import app.rtc.StreamRoomController
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.manager.QuickCommentManager
import com.dratera.biubiuclubchat.manager.SensitiveWordManager
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.manager.room.RoomSignalSender
import com.dratera.biubiuclubchat.utils.UriUtils
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * 评论输入框 ViewModel。
 */
@HiltViewModel
class ChatInputViewModel @Inject constructor(
    private val roomStore: StreamRoomController,
    private val messageSender: RoomSignalSender,
    private val sensitiveWordManager: SensitiveWordManager,
    quickCommentManager: QuickCommentManager,
    globalManager: UiEventManager,
    private val analyticsManager: AnalyticsManager,
    @ApplicationContext private val context: Context
) : BaseViewModel(globalManager) {

    /**
     * Single source of truth for the input text, the reply target and the sending and dismiss
     * flags; every method writes it through `update`.
     */
    private val _uiState = MutableStateFlow(RoomCommentUiState())
    val uiState: StateFlow<RoomCommentUiState> = _uiState.asStateFlow()

    /** 快捷评论列表 */
    val quickComments = quickCommentManager.comments

    init {
        // Runs once per ViewModel instance, so `quickComments` is populated without the UI asking
        // for it.
        quickCommentManager.ensureLoaded()
    }

    /** 当前房间群组ID */
    private val groupId: String? get() = roomStore.groupId

    fun onTextChange(text: String) {
        _uiState.update { it.copy(text = text) }
    }

    /** 重置输入框状态 */
    fun resetState() {
        // Also clears `shouldDismiss`, so a dismissal signalled by a successful send does not fire
        // again when the box reopens.
        _uiState.update { it.copy(text = "", shouldDismiss = false, replyTarget = null) }
    }

    /** 设置回复目标 */
    fun setReplyTarget(userId: String, nickname: String) {
        _uiState.update { it.copy(replyTarget = ReplyTarget(userId = userId, nickname = nickname)) }
    }

    /** 清除回复目标 */
    fun clearReplyTarget() {
        _uiState.update { it.copy(replyTarget = null) }
    }

    fun sendComment() {
        // Trimming means input that is only whitespace is dropped by the empty check below without
        // any feedback.
        var text = uiState.value.text.trim()
        if (text.isEmpty()) return

        // 发言权限校验
        val (canSpeak, reason) = roomStore.checkSpeakPermission()
        // The reason returned with a denial is shown directly to the user as the toast text.
        if (!canSpeak) {
            showToast(reason)
            return
        }

        // 敏感词校验
        if (sensitiveWordManager.contains(text)) {
            showToast(R.string.chat_content_violation)
            return
        }

        // With no group ID the send is abandoned silently: no toast and no state change.
        val gid = groupId ?: return

        // 在文本前注入回复目标信息
        uiState.value.replyTarget?.let { target ->
            text = "[${target.nickname}::${target.userId}]$text"
        }

        // Set only after every check has passed, so a rejected send never leaves the box stuck in
        // the sending state.
        _uiState.update { it.copy(isSending = true) }

        messageSender.sendGroupTextMessage(
            imGroupId = gid,
            text = text,
            onSuccess = {
                val roomId = roomStore.roomId.orEmpty()
                analyticsManager.trackEvent(
                    "public_chat_send",
                    AnalyticsBundles.roomMessage(roomId, "text")
                )
                _uiState.update {
                    // Clears the text but keeps `replyTarget`, which stays until `resetState` or
                    // `clearReplyTarget` runs.
                    it.copy(
                        isSending = false,
                        shouldDismiss = true,
                        text = ""
                    )
                }
            },
            onError = { _, msg ->
                showToast(msg)
                _uiState.update { it.copy(isSending = false) }
            }
        )
    }

    /** 发送图片消息（从文件 URI） */
    fun sendImage(uriString: String) {
        // 发言权限校验
        val (canSpeak, reason) = roomStore.checkSpeakPermission()
        // Same permission gate as text sends, but images skip the emptiness and sensitive-word
        // checks.
        if (!canSpeak) { showToast(reason); return }

        val gid = groupId ?: return
        // 从 URI 获取文件路径
        val filePath = UriUtils.getFilePathFromUri(context, Uri.parse(uriString))
        // A URI that cannot be resolved to a local path produces a generic failure toast instead
        // of a send attempt.
        if (filePath.isNullOrBlank()) {
            showToast(R.string.operation_failed)
            return
        }
        _uiState.update { it.copy(isSending = true) }

        // The success callback leaves `text` untouched, so any typed draft survives an image send.
        messageSender.sendGroupImageMessage(
            imGroupId = gid,
            imagePath = filePath,
            onSuccess = {
                val roomId = roomStore.roomId.orEmpty()
                analyticsManager.trackEvent(
                    "public_chat_send",
                    AnalyticsBundles.roomMessage(roomId, "image")
                )
                _uiState.update { it.copy(isSending = false, shouldDismiss = true) }
            },
            onError = { _, msg ->
                showToast(msg)
                _uiState.update { it.copy(isSending = false) }
            }
        )
    }

}
