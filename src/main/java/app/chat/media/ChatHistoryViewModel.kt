/*
 * Loads a private chat's history in pages of up to 20 into the shared UI state. Each page is
 * fetched from ChatDataSource, its incoming unread messages are marked read, and it is parsed and
 * handed to ChatMessageStore, which records invitation outcomes and prepends the displayable
 * messages. The last fetched SDK message becomes the anchor for the next page. loadInitialMessages
 * must therefore succeed before loadMore can continue from where it stopped.
 */
package app.chat.media

import app.chat.c2c.ChatDataSource
import app.privatechat.PrivateChatUiState
import com.dratera.biubiuclubchat.data.model.im.IMMessageContent
import com.dratera.biubiuclubchat.data.model.im.IMMessageParser
import com.tencent.imsdk.v2.V2TIMMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.CancellationException

class ChatHistoryViewModel(
    private val dataSource: ChatDataSource,
    private val uiState: MutableStateFlow<PrivateChatUiState>,
    private val scope: CoroutineScope,
    private val messageManager: ChatMessageStore,
    private val tag: String = "ChatHistory"
) {
    companion object {
        private const val PAGE_SIZE = 20
    }

    /**
     * Anchor for the next fetch: the last element of the most recent page, or null before any load
     * or after an empty page.
     */
    private var lastMessage: V2TIMMessage? = null
    /**
     * Invoked only after a successful initial load, never after loadMore or on failure.
     */
    private var callback: (() -> Unit)? = null

    fun setCallback(callback: () -> Unit) {
        this@ChatHistoryViewModel.callback = callback
    }

    fun loadInitialMessages() {
        // Proceeds only while no messages are shown and isInitialLoading is already true, so a
        // call after the first load has finished or failed is skipped.
        if (uiState.value.messages.isNotEmpty() || !uiState.value.isInitialLoading) {
            Timber.tag(tag).d("loadInitialMessages: skipped")
            return
        }
        Timber.tag(tag).d("loadInitialMessages: start")
        scope.launch {
            try {
                uiState.update { it.copy(isInitialLoading = true) }
                val v2Messages = dataSource.fetchMessages(
                    count = PAGE_SIZE,
                    anchor = null
                )
                val unreadTimMessages = v2Messages.filter { !it.isSelf && !it.isRead }
                dataSource.markAsRead(unreadTimMessages)
                // Messages the parser cannot handle yield null and are dropped, but they still
                // count toward the page size and the anchor below.
                val imMessages = v2Messages.mapNotNull { IMMessageParser.parse(it) }
                // Invite actions only update invitation statuses and are not shown as messages
                val visibleMessages = imMessages.filter { it.content !is IMMessageContent.GuildInviteAction }
                // Statuses come from all parsed messages, including the hidden invite actions, and
                // are stored before the visible messages are merged.
                messageManager.updateInviteStatuses(imMessages)
                messageManager.mergeNewMessages(visibleMessages)
                lastMessage = v2Messages.lastOrNull()
                uiState.update {
                    it.copy(
                        isInitialLoading = false,
                        hasMoreHistory = v2Messages.size >= PAGE_SIZE
                    )
                }
                Timber.tag(tag).d("loadInitialMessages done: count=${v2Messages.size}, hasMore=${v2Messages.size >= PAGE_SIZE}")
                callback?.invoke()
            } catch (e: Exception) {
                // Cancellation is rethrown so that a cancelled scope ends the coroutine instead of
                // being logged as a load failure.
                if (e is CancellationException) throw e
                Timber.tag(tag).e(e, "loadInitialMessages failed")
                uiState.update { it.copy(isInitialLoading = false) }
            }
        }
    }

    fun loadMore() {
        if (uiState.value.isLoadingMore || !uiState.value.hasMoreHistory
            || uiState.value.isInitialLoading
        ) {
            Timber.tag(tag).d("loadMore: skipped")
            return
        }
        Timber.tag(tag).d("loadMore: current=${uiState.value.messages.size}")
        scope.launch {
            try {
                uiState.update { it.copy(isLoadingMore = true) }
                val anchor = lastMessage
                val v2Messages = dataSource.fetchMessages(
                    count = PAGE_SIZE,
                    anchor = anchor
                )
                val unreadTimMessages = v2Messages.filter { !it.isSelf && !it.isRead }
                dataSource.markAsRead(unreadTimMessages)
                val imMessages = v2Messages.mapNotNull { IMMessageParser.parse(it) }
                // Invite actions only update invitation statuses and are not shown as messages
                val visibleMessages = imMessages.filter { it.content !is IMMessageContent.GuildInviteAction }
                messageManager.updateInviteStatuses(imMessages)
                messageManager.mergeNewMessages(visibleMessages)
                // An empty page clears the anchor, but it also sets hasMoreHistory false below, so
                // the guard stops further loadMore calls.
                lastMessage = v2Messages.lastOrNull()
                uiState.update {
                    it.copy(
                        isLoadingMore = false,
                        hasMoreHistory = v2Messages.size >= PAGE_SIZE
                    )
                }
                Timber.tag(tag).d("loadMore done: count=${v2Messages.size}, hasMore=${v2Messages.size >= PAGE_SIZE}")
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Timber.tag(tag).e(e, "loadMore failed")
                uiState.update { it.copy(isLoadingMore = false) }
            }
        }
    }

    /**
     * These let other code read or replace the position the next loadMore fetches from.
     */
    fun getLastMessage(): V2TIMMessage? = lastMessage
    fun setLastMessage(msg: V2TIMMessage?) { lastMessage = msg }
}
