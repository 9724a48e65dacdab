package chat.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation2.MainTab
import com.dratera.biubiuclubchat.domain.usecase.LogoutUseCase
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.ImConversationEvent
import com.dratera.biubiuclubchat.repository.ImRepository
import com.tencent.imsdk.v2.V2TIMConversation
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The MESSAGE tab's conversation list: pages from the IM SDK, kept current by its conversation
 * events, reloaded when the tab is tapped again and emptied on logout.
 */
@HiltViewModel
class ConversationListViewModel @Inject constructor(
    private val repository: ImRepository,
    private val uiEventManager: UiEventManager,
    private val logoutUseCase: LogoutUseCase,
) : ViewModel() {

    private val _uiState = MutableStateFlow(MessageUiState())
    val uiState: StateFlow<MessageUiState> = _uiState.asStateFlow()

    init {
        refresh()
        viewModelScope.launch {
            repository.getConversationEventFlow().collect { event ->
                when (event) {
                    is ImConversationEvent.NewConversation -> upsert(event.conversations)
                    is ImConversationEvent.ConversationChanged -> upsert(event.conversations)
                    ImConversationEvent.Refreshed -> refresh()
                    else -> Unit
                }
            }
        }
        viewModelScope.launch {
            uiEventManager.tabReclickFlow.collect { tab -> if (tab == MainTab.MESSAGE) refresh() }
        }
        viewModelScope.launch {
            logoutUseCase.logoutEvent.collect { _uiState.value = MessageUiState() }
        }
    }

    /** Loads the first page again, replacing the list. */
    fun refresh() = load(0)

    /** Loads the next page unless one is loading or the last was reached. */
    fun loadMore() {
        val state = _uiState.value
        if (!state.isLoading && !state.isFinished) load(state.nextSeq)
    }

    private fun load(nextSeq: Long) {
        _uiState.update { it.copy(isLoading = true, isRefreshing = nextSeq == 0L, errorMessage = null) }
        viewModelScope.launch {
            try {
                val result = repository.getConversationList(nextSeq, PAGE_SIZE)
                val loaded = if (nextSeq == 0L) emptyList() else _uiState.value.conversations.map { it.conversation }
                show(merge(loaded, result.conversationList), result.nextSeq, result.isFinished)
            } catch (e: Exception) {
                _uiState.update { it.copy(isLoading = false, isRefreshing = false, errorMessage = e.message) }
                uiEventManager.emitToast(e.message)
            }
        }
    }

    private fun upsert(changed: List<V2TIMConversation>) {
        val state = _uiState.value
        show(merge(state.conversations.map { it.conversation }, changed), state.nextSeq, state.isFinished)
    }

    /** [changed] replaces the conversations of the same id in [current] or joins them. */
    private fun merge(current: List<V2TIMConversation>, changed: List<V2TIMConversation>): List<V2TIMConversation> {
        val ids = changed.map { it.conversationID }.toSet()
        return current.filterNot { it.conversationID in ids } + changed
    }

    /**
     * Pinned conversations first, then by their order key. The robot conversations' unread counts
     * also go to the official, interactive (@) and likes fields.
     */
    private fun show(list: List<V2TIMConversation>, nextSeq: Long, isFinished: Boolean) {
        val sorted = list.sortedWith(compareByDescending<V2TIMConversation> { it.isPinned }.thenByDescending { it.orderKey })
        val official = sorted.filter { it.userID in OFFICIAL_USER_IDS }
        _uiState.update { state ->
            state.copy(
                conversations = sorted.map(::ConversationUiState),
                displayConversations = sorted.filter { it.lastMessage != null }.map(::ConversationUiState),
                isLoading = false,
                isRefreshing = false,
                nextSeq = nextSeq,
                isFinished = isFinished,
                systemUnreadCount = official.sumOf { it.unreadCount },
                systemLastMessage = official.mapNotNull { it.lastMessage }.maxByOrNull { it.timestamp },
                interactiveUnreadCount = sorted.filter { it.userID == INTERACTIVE_USER_ID }.sumOf { it.unreadCount },
                likesUnreadCount = sorted.filter { it.userID == LIKES_USER_ID }.sumOf { it.unreadCount },
            )
        }
    }

    companion object {
        const val PAGE_SIZE = 50

        /** Robot accounts of the official and system notices. */
        val OFFICIAL_USER_IDS = listOf("@RBT#001", "@RBT#003", "@RBT#005")

        /** Robot account of the @ (interactive) notices. */
        const val INTERACTIVE_USER_ID = "@RBT#002"

        /** Robot account of the likes notices. */
        const val LIKES_USER_ID = "@RBT#004"
    }
}
