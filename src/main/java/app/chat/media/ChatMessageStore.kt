/*
 * Applies every change to the chat's message list and invitation status map through
 * MutableStateFlow.update on a shared PrivateChatUiState, so each change replaces the state
 * atomically. Single messages are inserted in timestamp order, while history pages are prepended.
 * Both skip messages whose local or SDK id is already present. The message list, the revoked-id
 * set and the status map are each bounded by count.
 */
package app.chat.media

import app.privatechat.PrivateChatUiState
import com.dratera.biubiuclubchat.data.model.im.IMMessage
import com.dratera.biubiuclubchat.data.model.im.IMMessageContent
import com.dratera.biubiuclubchat.data.model.im.IMMessageStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber
import java.util.Comparator

class ChatMessageStore(
    private val uiState: MutableStateFlow<PrivateChatUiState>,
    private val tag: String = "ChatMessage"
) {
    companion object {
        private const val MAX_MEMORY_MESSAGES = 500
        private const val TRIMMED_MESSAGE_COUNT = 200
        private const val REVOKED_IDS_CAP = 200
        private const val INVITATION_STATUS_CAP = 100
    }

    /**
     * Called each time addMessage trims the list.
     */
    private var onTrimmed: (() -> Unit)? = null

    fun setOnTrimmed(callback: (() -> Unit)?) {
        this.onTrimmed = callback
    }

    fun addMessage(message: IMMessage) {
        uiState.update { state ->
            // A message counts as present if its msgId or sdkMsgId matches an existing one
            if (state.messages.any {
                    it.msgId == message.msgId ||
                        (!message.sdkMsgId.isNullOrBlank() &&
                            (it.sdkMsgId == message.sdkMsgId || it.msgId == message.sdkMsgId))
                }
            ) {
                Timber.tag(tag).d("addMessage: duplicate ${message.msgId} ${message.sdkMsgId}")
                return@update state
            }
            Timber.tag(tag).d(
                "addMessage: msgId=${message.msgId}, self=${message.sender.isSelf}, status=${message.status}, " +
                    "type=${message.content::class.simpleName}, size=${state.messages.size}"
            )
            // sortedWith is stable, so a new message with the same timestamp as existing ones
            // lands after them.
            val updated = (state.messages + message).sortedWith(TimestampComparator())
            // Example: 500 stored plus one new gives 501, so only the last 200 of the sorted list,
            // the newest, are kept, and hasMoreHistory becomes true so history loading is allowed
            // again.
            if (updated.size > MAX_MEMORY_MESSAGES) {
                Timber.tag(tag).w("appendMessage: TRIM triggered, ${updated.size} → $TRIMMED_MESSAGE_COUNT")
                onTrimmed?.invoke()
                state.copy(
                    messages = updated.takeLast(TRIMMED_MESSAGE_COUNT),
                    hasMoreHistory = true
                )
            } else {
                state.copy(messages = updated)
            }
        }
    }

    fun updateMessage(localId: String, transform: (IMMessage) -> IMMessage) {
        uiState.update { state ->
            if (state.messages.none { it.msgId == localId }) {
                Timber.tag(tag).w("updateMessage: msgId=$localId NOT FOUND in messages (size=${state.messages.size})")
            }
            state.copy(messages = state.messages.map { if (it.msgId == localId) transform(it) else it })
        }
    }

    fun markRevoked(msgId: String, revokedMsgIds: MutableStateFlow<Set<String>>) {
        revokedMsgIds.update { set ->
            val updated = set + msgId
            if (updated.size > REVOKED_IDS_CAP) {
                updated.toList().takeLast(REVOKED_IDS_CAP).toSet()
            } else {
                updated
            }
        }
        uiState.update { state ->
            state.copy(messages = state.messages.map { if (it.msgId == msgId || it.sdkMsgId == msgId) it.copy(status = IMMessageStatus.LOCAL_REVOKED) else it })
        }
    }

    fun mergeNewMessages(newMessages: List<IMMessage>) {
        if (newMessages.isEmpty()) return
        uiState.update { state ->
            val existingIds = state.messages.flatMap { listOf(it.msgId, it.sdkMsgId) }.toSet()
            // Unlike addMessage, this neither sorts nor trims. The page is reversed and placed
            // before the current list, e.g. page [c, b, a] with existing [d, e] becomes [a, b, c,
            // d, e].
            val toAdd = newMessages.reversed().filter {
                it.msgId !in existingIds &&
                !(!it.sdkMsgId.isNullOrBlank() && it.sdkMsgId in existingIds)
            }
            Timber.tag(tag)
                .d("mergeNewMessages: new=${newMessages.size}, toAdd=${toAdd.size}, existing=${state.messages.size}")
            state.copy(messages = toAdd + state.messages)
        }
    }

    fun removeMessage(msgId: String) {
        uiState.update { state ->
            val before = state.messages.size
            val filtered = state.messages.filter { it.msgId != msgId && it.sdkMsgId != msgId }
            Timber.tag(tag).d("removeMessage: $before -> ${filtered.size}")
            state.copy(messages = filtered)
        }
    }

    fun updateInviteStatuses(messages: List<IMMessage>) {
        if (messages.isEmpty()) return
        val newStatuses = mutableMapOf<String, Int>()
        for (msg in messages) {
            val content = msg.content
            if (content is IMMessageContent.GuildInviteAction) {
                // Agree actions map to 1 and reject actions to 2, and any other action is ignored.
                // Within one batch, a later action for the same key overwrites an earlier one.
                val status = when (content.action) {
                    "GUILD_AGREE_INVITE" -> 1
                    "GUILD_REJECT_INVITE" -> 2
                    "GUILD_DIST_AGREE" -> 1
                    "GUILD_DIST_REJECT" -> 2
                    else -> null
                }
                // Keyed by the msgId inside the action content, not by the action message's own
                // id.
                if (status != null) newStatuses[content.msgId] = status
            }
        }
        if (newStatuses.isNotEmpty()) {
            uiState.update { state ->
                val merged = state.invitationStatusMap + newStatuses
                val capped = if (merged.size > INVITATION_STATUS_CAP) {
                    merged.toList().takeLast(INVITATION_STATUS_CAP).toMap()
                } else merged
                state.copy(invitationStatusMap = capped)
            }
        }
    }

    class TimestampComparator : Comparator<IMMessage> {
        /**
         * Orders oldest first, so takeLast in addMessage keeps the newest messages.
         */
        override fun compare(a: IMMessage, b: IMMessage): Int =
            compareValues(a.timestamp, b.timestamp)
    }
}
