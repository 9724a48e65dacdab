package chat.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.dratera.biubiuclubchat.data.response.message.SystemMessage
import com.dratera.biubiuclubchat.manager.ImChatManager
import com.dratera.biubiuclubchat.repository.OfficialMessageRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * The official messages of one robot account, paged from the backend. The account comes as the
 * "type" extra of OfficialMessageActivity; opening the page clears that conversation's unread count.
 */
@HiltViewModel
class MessagePagingViewModel @Inject constructor(
    repository: OfficialMessageRepository,
    savedStateHandle: SavedStateHandle,
    imManager: ImChatManager,
) : ViewModel() {

    val type: String = savedStateHandle.get<String>("type").orEmpty()

    val messages: Flow<PagingData<SystemMessage>> = repository.getOfficialMessagePager(type).cachedIn(viewModelScope)

    init {
        imManager.cleanConversationUnreadMessageCount("c2c_$type")
    }
}
