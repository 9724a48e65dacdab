/*
 * Renders one chat row for a lazy message list. invoke looks up the row by index, adds a time
 * marker when needed, and then draws either a recalled-message tip or a full message entry. Read,
 * revoke, voice and forward state and every callback come in through the constructor, so the
 * object holds no state of its own. invoke only derives flags for each row and forwards them.
 */
package ui.components.im

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dratera.biubiuclubchat.data.model.im.IMMessage
import com.dratera.biubiuclubchat.data.response.user.UserDressInfo

/**
 * Serves as item content for a lazy list: items supplies the row at each index, and messages is
 * the sequence searched for its neighbour in time grouping.
 */
class LazyMessageItem(
    private val items: List<IMMessage>,
    private val messages: List<IMMessage>,
    private val revokedMessageIds: Set<String>,
    private val peerReadTimestamp: Long,
    private val peerReadMessageIds: Set<String>,
    private val onReedit: (IMMessage) -> Unit,
    private val selfDressInfo: UserDressInfo,
    private val peerDressInfo: UserDressInfo,
    private val currentUserUid: String,
    private val readVoiceMessageIdMap: Map<String, Int>,
    private val onResend: (IMMessage) -> Unit,
    private val onDownloadImage: (IMMessage) -> Unit,
    private val onPlayImage: (IMMessage) -> Unit,
    private val onDownloadVoice: (IMMessage) -> Unit,
    private val onPlayVoice: (IMMessage) -> Unit,
    private val onPlayVideo: (IMMessage) -> Unit,
    private val contextMenuAnchors: Map<String, Any?>,
    private val onStartMenuAction: (IMMessage) -> Unit,
    private val onStartBurnAnswer: (IMMessage) -> Unit,
    private val onStartLikeAnimation: (IMMessage) -> Unit,
    private val onStartGifAnimation: (IMMessage) -> Unit,
    private val onStartVideoCall: (IMMessage) -> Unit,
    private val onShowDeleteDialog: (IMMessage, Int) -> Unit,
    private val videoCallDurations: Map<String, Any?>,
    private val onEstablishVideoThumbnail: (IMMessage) -> Unit,
    private val downloadForwardedId: String,
    private val forwardMessageIds: Set<String>,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val message = items[index]
        // indexOf relies on IMMessage equality and scans messages again for every row, so the next
        // entry in messages, not in items, decides the time marker.
        val messageIndex = messages.indexOf(message)
        val nextMessage = messages.getOrNull(messageIndex + 1)
        // The marker shows when the gap to the next message exceeds 300. For example, 1000 then
        // 1400 gives 400 and shows it, while 1000 then 1200 does not. A message with no successor
        // always gets one.
        val showTime = if (nextMessage != null) {
            nextMessage.timestamp - message.timestamp > 300L
        } else {
            true
        }
        val isMe = message.sender.isSelf
        // Either status 6 or an id in revokedMessageIds is enough to show the tip instead of the
        // content.
        val isRecalled = message.status == 6 || revokedMessageIds.contains(message.msgId)
        // A message counts as read if it already says so, if its timestamp is at or before
        // peerReadTimestamp (100 against 150 counts), or if its id is in peerReadMessageIds.
        val isPeerRead = message.isPeerRead || message.timestamp <= peerReadTimestamp ||
            peerReadMessageIds.contains(message.msgId)
        // The message is copied only when the derived flag differs, so unchanged messages keep the
        // same instance. The revoked tip below always receives the original message.
        val stateUpdatedMessage = if (message.isPeerRead == isPeerRead) {
            message
        } else {
            message.copy(isPeerRead = isPeerRead)
        }

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (showTime) {
                TimeMarker(timestamp = message.timestamp)
            }
            if (isRecalled) {
                RevokedMessageTip(
                    message = message,
                    isSelf = isMe,
                    onReEdit = onReedit
                )
            } else {
                messageItemEntry(
                    message = stateUpdatedMessage,
                    senderDressInfo = if (isMe) selfDressInfo else peerDressInfo,
                    currentUserUid = currentUserUid,
                    readVoiceMessageId = if (isMe) readVoiceMessageIdMap[message.msgId] else null,
                    onResend = onResend,
                    onDownloadImage = onDownloadImage,
                    onPlayImage = onPlayImage,
                    onDownloadVoice = onDownloadVoice,
                    onPlayVoice = onPlayVoice,
                    onReedit = onReedit,
                    onPlayVideo = onPlayVideo,
                    contextMenuAnchors = contextMenuAnchors,
                    onStartMenuAction = onStartMenuAction,
                    onStartBurnAnswer = onStartBurnAnswer,
                    onStartLikeAnimation = onStartLikeAnimation,
                    onStartGifAnimation = onStartGifAnimation,
                    onStartVideoCall = onStartVideoCall,
                    onShowDeleteDialog = onShowDeleteDialog,
                    videoCallDurations = videoCallDurations,
                    onEstablishVideoThumbnail = onEstablishVideoThumbnail,
                    downloadForwardedId = downloadForwardedId,
                    forwardMessageIds = forwardMessageIds
                )
            }
        }
    }
}
