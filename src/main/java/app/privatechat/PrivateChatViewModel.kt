/*
 * Drives a one-to-one chat screen around one MutableStateFlow of PrivateChatUiState, which is
 * handed to the helper objects for history, profiles, voice and video. The screen sends ChatAction
 * values to dispatch, which routes each one to a send, resend, revoke, delete, playback, dialog or
 * guild-invite path. A send adds a local message with a random id at once. When the data source
 * calls back, the SDK's id and the final status replace the local ones. The conversation opens
 * only once the peer's IM id is loaded and written to dataSource.peerId; until then, incoming
 * events and unread clearing are skipped.
 */
package app.privatechat

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import app.chat.c2c.C2CChatDataSource
import app.chat.media.ChatHistoryViewModel
import app.chat.media.ChatMessageStore
import app.chat.media.UserProfileViewModel
import app.chat.media.VideoMessageHandler
import app.chat.media.VoiceMessageController
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.im.IMMessage
import com.dratera.biubiuclubchat.data.model.im.IMMessageContent
import com.dratera.biubiuclubchat.data.model.im.IMMessageParser
import com.dratera.biubiuclubchat.data.model.im.IMMessageStatus
import com.dratera.biubiuclubchat.data.model.im.IMUserInfo
import com.dratera.biubiuclubchat.domain.usecase.LogoutUseCase
import com.dratera.biubiuclubchat.manager.ImChatManager
import com.dratera.biubiuclubchat.manager.SensitiveWordManager
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.manager.VoicePlayer
import com.dratera.biubiuclubchat.manager.VoiceRecorder
import com.dratera.biubiuclubchat.repository.ContactRepository
import com.dratera.biubiuclubchat.repository.GuildRepository
import com.dratera.biubiuclubchat.repository.ImRepository
import com.dratera.biubiuclubchat.repository.InviteConfirmResult
import com.dratera.biubiuclubchat.repository.MessageEvent
import com.dratera.biubiuclubchat.repository.StreamRepository
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import com.dratera.biubiuclubchat.repository.VisitorAnalyticsRepository
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel
import com.blankj.utilcode.util.TimeUtils
import com.tencent.imsdk.v2.V2TIMMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Manages 1:1 private chat between two users: both users' info and chat permission, message history,
 * sending text, images, videos and voice (with upload progress), resend, revoke, delete, read receipts,
 * incoming messages and guild invites. The peer comes from the "userId" extra; the conversation opens
 * once the peer's IM id has loaded.
 */
@HiltViewModel
class PrivateChatViewModel @Inject constructor(
    userWalletRepository: UserWalletRepository,
    visitorAnalyticsRepository: VisitorAnalyticsRepository,
    contactRepository: ContactRepository,
    uiEventManager: UiEventManager,
    imChatManager: ImChatManager,
    private val imRepository: ImRepository,
    private val guildRepository: GuildRepository,
    private val streamRepository: StreamRepository,
    savedStateHandle: SavedStateHandle,
    private val analyticsManager: AnalyticsManager,
    voiceRecorder: VoiceRecorder,
    voicePlayer: VoicePlayer,
    private val sensitiveWordManager: SensitiveWordManager,
    private val logoutUseCase: LogoutUseCase,
    @ApplicationContext private val context: Context,
) : BaseViewModel(uiEventManager) {

    /**
     * The single state the screen renders. messageManager, history, userManager, voice and video
     * all receive this same flow, so their writes and this class's own update calls land in one
     * place.
     */
    private val _uiState = MutableStateFlow(PrivateChatUiState())
    val uiState: StateFlow<PrivateChatUiState> = _uiState.asStateFlow()

    /**
     * Ids of revoked messages. The flow itself is passed to messageManager.markRevoked from both
     * the revoke action and the revoke event.
     */
    private val _revokedMsgIds = MutableStateFlow<Set<String>>(emptySet())
    val revokedMsgIds: StateFlow<Set<String>> = _revokedMsgIds.asStateFlow()

    /** Messages up to this timestamp (seconds) were read by the peer. */
    private val _peerReadTimestamp = MutableStateFlow(0L)
    val peerReadTimestamp: StateFlow<Long> = _peerReadTimestamp.asStateFlow()

    /** Messages the peer has read, by message id. */
    private val _readMsgIds = MutableStateFlow<Set<String>>(emptySet())
    val readMsgIds: StateFlow<Set<String>> = _readMsgIds.asStateFlow()

    /**
     * Buffered, so send only waits when the buffer is full. receiveAsFlow hands each event to one
     * collector only, and events sent while nothing collects stay queued.
     */
    private val _scrollEvent = Channel<ChatEvent>(Channel.BUFFERED)
    val scrollEvent: Flow<ChatEvent> = _scrollEvent.receiveAsFlow()

    /**
     * Only the launches that pass this handler log their failures under the PrivateChat tag. The
     * Dispatchers.IO launches further down do not pass it.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, e ->
        Timber.tag("PrivateChat").e(e, "Private chat coroutine failed")
    }

    /**
     * peerId stays blank until userManager reports the peer's IM id in init. Sends, read marks,
     * unread clearing and history loading all go through this one object.
     */
    private val dataSource = C2CChatDataSource(imChatManager)
    private val messageManager = ChatMessageStore(_uiState)
    /**
     * history loads pages through dataSource and hands them to messageManager, which writes the
     * same _uiState.
     */
    private val history = ChatHistoryViewModel(dataSource, _uiState, viewModelScope, messageManager)
    private val userManager = UserProfileViewModel(
        userWalletRepository, visitorAnalyticsRepository, contactRepository, analyticsManager,
        _uiState, viewModelScope, ShowToastRef(this), { resId, arg -> showToast(resId, arg) }
    )
    private val voice = VoiceMessageController(voiceRecorder, voicePlayer, dataSource, _uiState, ShowToastRef(this), context)
    private val video = VideoMessageHandler(dataSource, _uiState) { resId, arg -> showToast(resId, arg ?: "") }

    /** The voice message playing now (its id), for the bubbles. */
    val voicePlaybackState = voice.playerState

    /**
     * Emits the peer's IM id, which is null until the info loads. distinctUntilChanged makes it
     * emit only when the id actually changes, so a reload of the same user emits nothing.
     */
    val targetImUserId: Flow<String?> =
        _uiState.map { it.targetUserInfo?.imUserId }.distinctUntilChanged()

    init {
        // Null when the saved state has no "userId" entry; the null is passed on to userManager as
        // is.
        val peerUserId = savedStateHandle.get<String>("userId")
        userManager.userId = peerUserId
        // Example: a login id containing "@USER#" is used as is; a login id without either marker
        // is replaced by a non-blank wallet user id. If both are null, the empty string is
        // assigned.
        userManager.nickname = resolveIds(imChatManager.loginUser, userWalletRepository.userProfile.value?.userId).orEmpty()
        // Set before loadBothUserInfo runs below, so the callback is already in place when the
        // info arrives.
        userManager.onLoaded = { imUserId ->
            // The conversation opens once the peer's IM id is known.
            if (!imUserId.isNullOrBlank() && dataSource.peerId != imUserId) {
                dataSource.peerId = imUserId
                history.loadInitialMessages()
                dataSource.clearUnreadCount()
            }
        }
        // When a recording finishes, voice hands its file path and duration to sendVoice.
        voice.onStopCallback = { path, duration -> sendVoice(path, duration) }
        userManager.loadBothUserInfo()
        userManager.checkChat(peerUserId)
        viewModelScope.launch(coroutineExceptionHandler) {
            // Collected for the ViewModel's whole lifetime. onMessageEvent drops events that
            // arrive before peerId is set.
            imRepository.getMessageEventFlow().collect { onMessageEvent(it) }
        }
    }

    /**
     * SendImage and SendVideo reuse the picker entry points, passing no mime types; the room id
     * for JoinRoom is forwarded as is.
     */
    fun dispatch(action: ChatAction) {
        when (action) {
            is ChatAction.SendText -> sendText(action.text)
            is ChatAction.SendImage -> onImageSelected(listOf(Uri.parse(action.uriString)), emptyList())
            is ChatAction.SendVideo -> onVideoSelected(Uri.parse(action.uriString), "")
            is ChatAction.JoinRoom -> globalManager.emitEnterRoom(action.content.roomId)
            ChatAction.LoadMoreHistory -> history.loadMore()
            ChatAction.Refresh -> userManager.loadBothUserInfo()
            is ChatAction.ResendMessage -> resendMessage(action.message)
            is ChatAction.RevokeMessage -> dataSource.revokeMessage(
                action.message.msgId,
                onSuccess = { messageManager.markRevoked(action.message.msgId, _revokedMsgIds) },
                onError = { _, msg -> showToast(R.string.chat_send_failed, msg ?: "") }
            )
            is ChatAction.DeleteMessage -> dataSource.deleteMessage(
                action.message.msgId,
                onSuccess = { messageManager.removeMessage(action.message.msgId) },
                onError = { _, msg -> showToast(R.string.chat_send_failed, msg ?: "") }
            )
            is ChatAction.ToggleVoicePlayback -> voice.playMessage(action.message)
            is ChatAction.FetchVideoUrlAndPlay -> video.refreshVideo(action.msgId, action.msgId)
            is ChatAction.FetchSnapshotUrl -> video.fetchVideoUrl(action.msgId)
            ChatAction.ToggleVoiceMode -> voice.toggleVoiceVisibility()
            ChatAction.StartRecording -> voice.startRecording()
            is ChatAction.UpdateCancellingState -> voice.setPlaybackFlag(action.isCancelling)
            is ChatAction.StopRecording -> voice.finishRecording(action.cancelled)
            is ChatAction.ShowImagePicker -> _uiState.update { it.copy(showImagePicker = action.show) }
            is ChatAction.ShowMoreMenu -> _uiState.update { it.copy(showMoreMenu = action.show) }
            is ChatAction.ShowImagePreview -> _uiState.update {
                // The url list is written together with the flag, so it is replaced on every call,
                // hiding included.
                it.copy(showImagePreview = action.show, previewImageUrls = action.urls)
            }
            is ChatAction.ShowVideoPlayer -> video.setVideoState(action.show, action.videoUrl, action.snapshotUrl)
            is ChatAction.ToggleBlockUser -> userManager.toggleBlock(action.isBlocked)
            is ChatAction.ShowToast -> showToast(action.resId)
            ChatAction.RemoveFriend -> userManager.unfollowUser()
            ChatAction.FollowUser -> userManager.followUser()
            ChatAction.ClearError -> _uiState.update { it.copy(errorMessage = null) }
            is ChatAction.HandleGuildInvite -> handleGuildInvite(action.message, action.accept, totalConfirm = false)
            ChatAction.ConfirmGuildInviteConfirmation -> confirmGuildInvite()
            // Dismissing only drops the dialog state and records no status for the invite.
            ChatAction.DismissGuildInviteConfirmation -> _uiState.update { it.copy(guildInviteConfirmation = null) }
        }
    }

    /** Clears the conversation's unread count (the screen calls it once messages show). */
    fun markConversationAsRead() {
        // While peerId is blank, no conversation has been opened, so there is no unread count to
        // clear.
        if (dataSource.peerId.isNotBlank()) dataSource.clearUnreadCount()
    }

    /**
     * Read from myUserInfo at send time. If that info has not loaded yet, the id, nickname and
     * avatar are empty strings.
     */
    private fun buildSelfSender(): IMUserInfo {
        val me = _uiState.value.myUserInfo
        return IMUserInfo(me?.imUserId.orEmpty(), me?.nickname.orEmpty(), me?.avatarUrl.orEmpty(), isSelf = true)
    }

    /** Adds a sending message (status 1) to the list and scrolls to it; returns its local id. */
    private fun addLocalMessage(content: IMMessageContent): String {
        // The random id keys the message in the list until onSent replaces it with the SDK's
        // msgID.
        val localId = UUID.randomUUID().toString()
        // Message status: 1 sending, 2 sent, 3 failed. The timestamp is in seconds.
        messageManager.addMessage(IMMessage(localId, buildSelfSender(), TimeUtils.getNowMills() / 1000, IMMessageStatus.SENDING, false, content))
        // The channel's send suspends, so it runs in its own coroutine. The message is already in
        // state before the scroll event is queued.
        viewModelScope.launch { _scrollEvent.send(ChatEvent.ScrollToBottom) }
        return localId
    }

    /**
     * Marks the local entry as sent and swaps in the SDK id, so later revoke, delete and
     * read-receipt lookups by msgId find it. It then re-runs userManager.checkChat() and logs
     * message_send with the type label.
     */
    private fun onSent(localId: String, message: V2TIMMessage, type: String) {
        messageManager.updateMessage(localId) { it.copy(status = IMMessageStatus.SEND_SUCCESS, msgId = message.msgID) }
        userManager.checkChat()
        analyticsManager.trackEvent("message_send", AnalyticsBundles.targetMessageType(dataSource.peerId, type))
    }

    private fun onSendFailed(localId: String, msg: String?, msgId: String?) {
        // The local id stays unless the error reports an SDK id. A later resend uses whichever id
        // the message holds.
        messageManager.updateMessage(localId) { it.copy(status = IMMessageStatus.SEND_FAIL, msgId = msgId ?: it.msgId) }
        showToast(R.string.chat_send_failed, msg ?: "")
    }

    private fun sendText(text: String) {
        // Example: "  hi  " is sent as "hi", and input made only of whitespace sends nothing.
        val content = text.trim()
        if (content.isEmpty()) return
        // Checked on the trimmed text before any local message exists, so blocked text never shows
        // up in the list.
        if (sensitiveWordManager.contains(content)) {
            showToast(R.string.chat_content_violation)
            return
        }
        val localId = addLocalMessage(IMMessageContent.Text(content))
        dataSource.sendText(
            content,
            onSuccess = { onSent(localId, it, "TEXT") },
            onError = { _, msg, msgId -> onSendFailed(localId, msg, msgId) }
        )
    }

    private fun addLocalMessageAndSend(imagePath: String) {
        val localId = addLocalMessage(IMMessageContent.Image(url = "", localPath = imagePath))
        // An entry at 0 marks the upload as in flight. onProgress overwrites it with each new
        // value, and success or failure removes it before the status changes, so the map holds
        // only unfinished uploads.
        _uiState.update { it.copy(uploadProgress = it.uploadProgress + (localId to 0)) }
        dataSource.sendImage(
            imagePath,
            onSuccess = {
                _uiState.update { state -> state.copy(uploadProgress = state.uploadProgress - localId) }
                onSent(localId, it, "IMAGE")
            },
            onError = { _, msg, msgId ->
                _uiState.update { state -> state.copy(uploadProgress = state.uploadProgress - localId) }
                onSendFailed(localId, msg, msgId)
            },
            onProgress = { progress ->
                _uiState.update { state -> state.copy(uploadProgress = state.uploadProgress + (localId to progress)) }
            }
        )
    }

    private fun sendVoice(path: String, duration: Int) {
        // A voice send keeps no progress entry; the bubble uses the local file until the SDK id
        // arrives.
        val localId = addLocalMessage(IMMessageContent.Sound(localPath = path, duration = duration))
        dataSource.sendSound(
            path, duration,
            onSuccess = { onSent(localId, it, "SOUND") },
            onError = { _, msg, msgId -> onSendFailed(localId, msg, msgId) }
        )
    }

    private fun resendMessage(message: IMMessage) {
        val content = message.content
        // A video with a local file is rebuilt and sent again from that file. Any other message,
        // and a video without a file, is resent by id through dataSource.
        if (content is IMMessageContent.Video && !content.localPath.isNullOrBlank()) {
            resendVideoMessage(message.msgId, content, content.localPath)
            return
        }
        // The bubble leaves the failed state before the call. Unlike onSent, success here keeps
        // the existing msgId.
        messageManager.updateMessage(message.msgId) { it.copy(status = IMMessageStatus.SENDING) }
        dataSource.resendMessage(
            message.msgId,
            onSuccess = { messageManager.updateMessage(message.msgId) { it.copy(status = IMMessageStatus.SEND_SUCCESS) } },
            onError = { _, msg ->
                messageManager.updateMessage(message.msgId) { it.copy(status = IMMessageStatus.SEND_FAIL) }
                showToast(R.string.chat_send_failed, msg ?: "")
            }
        )
    }

    private fun onMessageEvent(event: MessageEvent) {
        // Read once, so every branch compares against the same peer id.
        val peer = dataSource.peerId
        when (event) {
            is MessageEvent.NewMessage -> {
                val message = event.message
                // A blank peer means the conversation has not opened yet. A message from any other
                // user belongs to another chat and is dropped.
                if (peer.isBlank() || message.userID != peer) return
                // Marked read before parsing, so a message the parser rejects is still
                // acknowledged.
                dataSource.markAsRead(listOf(message))
                val parsed = IMMessageParser.parse(message) ?: return
                // Every parsed message is checked for invite-status changes. GuildInviteAction
                // messages stop there and never become bubbles.
                messageManager.updateInviteStatuses(listOf(parsed))
                if (parsed.content !is IMMessageContent.GuildInviteAction) {
                    messageManager.mergeNewMessages(listOf(parsed))
                    // Shows a new-message hint instead of forcing a scroll.
                    viewModelScope.launch { _scrollEvent.send(ChatEvent.ShowNewMessageBubble) }
                }
            }
            is MessageEvent.MessageRevoked -> messageManager.markRevoked(event.msgID, _revokedMsgIds)
            is MessageEvent.C2CReadReceipt -> event.receiptList
                .filter { it.userID == peer && it.isPeerRead }
                .forEach { receipt ->
                    _peerReadTimestamp.update { maxOf(it, receipt.timestamp) }
                    // maxOf keeps the read mark from moving back. With 120 held, a receipt at 100
                    // leaves 120, and one at 150 moves it to 150. A receipt without a msgID only
                    // moves the timestamp.
                    receipt.msgID?.let { id -> _readMsgIds.update { it + id } }
                }
            is MessageEvent.MessageReadReceipts, is MessageEvent.MessageModified -> Unit
        }
    }

    /** Accepts or rejects a guild (or distributor) invite; an accept may ask for a second confirmation. */
    private fun handleGuildInvite(message: IMMessage, accept: Boolean, totalConfirm: Boolean) {
        // Only GuildInvite and GuildDistInvite carry an applyId. Any other content returns without
        // sending a request.
        val (applyId, isDist) = when (val content = message.content) {
            is IMMessageContent.GuildInvite -> content.applyId to false
            is IMMessageContent.GuildDistInvite -> content.applyId to true
            else -> return
        }
        // The SDK id is sent when present; a message without one sends its list id instead.
        val msgSeq = message.sdkMsgId ?: message.msgId
        viewModelScope.launch(coroutineExceptionHandler) {
            if (!accept) {
                val result = if (isDist) guildRepository.rejectDistInvite(applyId, msgSeq) else guildRepository.rejectGuildInvite(applyId, msgSeq)
                // A confirmed reject records status 2; a refusal from the server shows its
                // errorMessage.
                result.onSuccess { if (it.isSuccess) setInviteStatus(message.msgId, 2) else showToast(it.errorMessage) }
                return@launch
            }
            // The server may answer NeedConfirmation instead of accepting; only a call with
            // totalConfirm true comes from the dialog.
            val result = if (isDist) guildRepository.confirmDistInviteV2(applyId, msgSeq, totalConfirm)
            else guildRepository.confirmGuildInviteV2(applyId, msgSeq, totalConfirm)
            // Cleared before the result is read, so the dialog and its submitting flag go away
            // after every confirm call, whether it succeeded or failed. NeedConfirmation sets it
            // again below.
            _uiState.update { it.copy(guildInviteConfirmation = null) }
            result.onSuccess { outcome ->
                when (outcome) {
                    // Status 1 marks the invite as accepted.
                    InviteConfirmResult.Accepted -> setInviteStatus(message.msgId, 1)
                    is InviteConfirmResult.NeedConfirmation -> _uiState.update {
                        it.copy(
                            guildInviteConfirmation = GuildInviteConfirmation(
                                msgId = message.msgId, applyId = applyId, msgSeq = msgSeq, isDist = isDist,
                                message = outcome.message, inviter = outcome.inviter,
                                profileUserId = outcome.inviter.userId
                            )
                        )
                    }
                }
            }.onFailure { showToast(it.message) }
        }
    }

    private fun confirmGuildInvite() {
        // Needs both a pending dialog and the original message still in the list. Otherwise
        // nothing happens and the dialog stays open.
        val confirmation = _uiState.value.guildInviteConfirmation ?: return
        val message = _uiState.value.messages.firstOrNull { it.msgId == confirmation.msgId } ?: return
        // submitting stays true until handleGuildInvite clears the dialog once the server answers.
        _uiState.update { it.copy(guildInviteConfirmation = confirmation.copy(submitting = true)) }
        handleGuildInvite(message, accept = true, totalConfirm = true)
    }

    private fun setInviteStatus(msgId: String, status: Int) {
        // Keyed by the message's list id; a later status for the same id replaces the earlier one.
        _uiState.update { it.copy(invitationStatusMap = it.invitationStatusMap + (msgId to status)) }
    }

    // User and customer service ids are kept; otherwise a non-blank fallback wins.
    private fun resolveIds(primaryId: String?, fallbackId: String?): String? {
        // Example: primaryId "guest1" with fallback "42" gives "42". With a blank fallback it
        // gives "guest1", and with both null it gives null.
        val resolvedSelf = when {
            primaryId != null && primaryId.contains("@USER#") -> primaryId
            primaryId != null && primaryId.contains("@CSR#") -> primaryId
            !fallbackId.isNullOrBlank() -> fallbackId
            else -> primaryId
        }
        return resolvedSelf
    }

    fun onImageSelected(uris: List<Uri>, mimeTypes: List<String>) {
        // Each uri launches its own coroutine, so images compress in parallel and their bubbles
        // appear in the order compression finishes.
        uris.forEach { uri -> sendImageImpl(uri) }
    }

    private fun sendImageImpl(uri: Uri) = viewModelScope.launch(coroutineExceptionHandler) {
        try {
            // Compression runs off the main thread. Any exception lands in the catch below, before
            // a local message is created.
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
                    // Copied under a time-based .mp4 name in the cache. A null result is turned
                    // into an exception and shows the same error toast as a failed image.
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
        // Runs on IO because it reads the file's metadata and writes the snapshot. The two early
        // returns and the normal path each release the retriever.
        viewModelScope.launch(Dispatchers.IO) {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(videoPath)
            } catch (e: Exception) {
                Timber.tag("PrivateChat").e(e, "Failed to set data source for video: $videoPath")
                retriever.release()
                withContext(Dispatchers.Main) { showToast(R.string.chat_error_image_process_failed) }
                return@launch
            }
            val durationMs = retriever
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                ?.toLongOrNull() ?: 0L
            // Truncated to whole seconds: 179_900 ms gives 179. An unreadable duration gives 0 and
            // passes the limit check.
            val duration = (durationMs / 1000).toInt()
            // Example: exactly 180_000 ms is still sent, while 180_001 ms is rejected with a
            // toast.
            if (durationMs > 180000L) {
                retriever.release()
                withContext(Dispatchers.Main) { showToast(R.string.video_duration_exceed) }
                return@launch
            }

            // Both the width and the height fall back to 0 when the metadata is missing.
            val videoWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull() ?: 0
            val videoHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull() ?: 0

            // The frame at time 0 is saved as a JPEG at quality 85 in the cache; if there is no
            // frame, the path stays empty.
            val frame = retriever.getFrameAtTime(0)
            val snapshotPath = if (frame != null) {
                val snapshotFile = File(context.cacheDir, "video_snapshot_${System.currentTimeMillis()}.jpg")
                FileOutputStream(snapshotFile).use { frame.compress(Bitmap.CompressFormat.JPEG, 85, it) }
                snapshotFile.absolutePath
            } else ""
            retriever.release()

            // State updates and the send happen on the main thread. An empty snapshot is stored as
            // null in the list entry, while sendVideo receives the empty string.
            withContext(Dispatchers.Main) {
                val localId = UUID.randomUUID().toString()
                val sender = buildSelfSender()
                val timestamp = TimeUtils.getNowMills() / 1000
                val video = IMMessageContent.Video(
                    "", videoPath, "", if (snapshotPath.isBlank()) null else snapshotPath,
                    duration, videoWidth, videoHeight,
                )
                // Message status: 1 sending, 2 sent, 3 failed.
                val imMessage = IMMessage(localId, sender, timestamp, IMMessageStatus.SENDING, false, video)
                messageManager.addMessage(imMessage)
                _uiState.update { state ->
                    state.copy(uploadProgress = state.uploadProgress + (localId to 0))
                }
                _scrollEvent.send(ChatEvent.ScrollToBottom)

                // The callbacks mirror the image path. Success or failure removes the progress
                // entry; success also swaps in the SDK id, re-runs the chat check and logs a VIDEO
                // send, and failure shows a toast.
                dataSource.sendVideo(
                    videoPath, snapshotPath, duration,
                    onSuccess = { v2TIMMessage ->
                        messageManager.updateMessage(localId) { msg ->
                            msg.copy(status = IMMessageStatus.SEND_SUCCESS, msgId = v2TIMMessage.msgID)
                        }
                        _uiState.update { state ->
                            state.copy(uploadProgress = state.uploadProgress - localId)
                        }
                        userManager.checkChat()
                        analyticsManager.trackEvent("message_send", AnalyticsBundles.targetMessageType(dataSource.peerId, "VIDEO"))
                    },
                    onError = { _, msg, msgId ->
                        messageManager.updateMessage(localId) { it.copy(status = IMMessageStatus.SEND_FAIL, msgId = msgId ?: it.msgId) }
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

    /**
     * localId is the message's current list id, which may already be an SDK id after a failed
     * first send. content must be IMMessageContent.Video, and resendMessage only calls this for
     * that type.
     */
    fun resendVideoMessage(localId: String, content: IMMessageContent, videoPath: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val savedSnapshot = (content as IMMessageContent.Video).snapshotLocalPath
            // Extract a new snapshot when the saved one is missing.
            val snapshotPath: String? = if (savedSnapshot.isNullOrBlank() || !File(savedSnapshot).exists()) {
                // Stays empty if extraction fails, and the video is then sent with an empty
                // snapshot path.
                var extractedPath = ""
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(videoPath)
                    val frame = retriever.getFrameAtTime(0)
                    if (frame != null) {
                        val snapshotFile = File(context.cacheDir, "video_snapshot_${System.currentTimeMillis()}.jpg")
                        FileOutputStream(snapshotFile).use { frame.compress(Bitmap.CompressFormat.JPEG, 85, it) }
                        extractedPath = snapshotFile.absolutePath
                    }
                } catch (e: Exception) {
                    Timber.e(e, "Re-extract snapshot failed")
                } finally {
                    // Released in finally, so the retriever is freed whether extraction succeeds
                    // or throws.
                    retriever.release()
                }
                extractedPath
            } else savedSnapshot

            // Unlike the first send, a resend tracks no upload progress.
            withContext(Dispatchers.Main) {
                // snapshotPath cannot be null here: the re-extract branch yields a string, and the
                // other branch runs only when savedSnapshot is non-blank.
                dataSource.sendVideo(
                    videoPath, snapshotPath!!, content.duration,
                    onSuccess = { v2TIMMessage ->
                        messageManager.updateMessage(localId) { it.copy(status = IMMessageStatus.SEND_SUCCESS, msgId = v2TIMMessage.msgID) }
                    },
                    onError = { _, msg, msgId ->
                        messageManager.updateMessage(localId) { it.copy(status = IMMessageStatus.SEND_FAIL, msgId = msgId ?: it.msgId) }
                        showToast(R.string.chat_send_failed, msg ?: "")
                    },
                )
            }
        }
    }
}
