/*
 * Hilt view model for the search screen that turns SearchIntent actions into state and one-off
 * effects. Search history lives in SearchHistory storage. Every change writes there first and then
 * rereads the whole list into uiState through loadHistory, so the state mirrors storage. One-shot
 * messages go out through a buffered channel exposed as uiEffect. Popular rooms come as a paging
 * flow cached in viewModelScope.
 */
package app.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import app.analytics.AnalyticsManager
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.manager.room.RoomEntryManager
import com.dratera.biubiuclubchat.repository.IndexRepository
import com.dratera.biubiuclubchat.storage.SearchHistory
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SearchViewModel @Inject constructor(
    private val indexRepository: IndexRepository,
    private val globalManager: UiEventManager,
    private val roomGateway: RoomEntryManager,
    private val analyticsManager: AnalyticsManager,
) : ViewModel() {

    // UI状态
    private val _uiState = MutableStateFlow(CompositeSearchState())
    val uiState = _uiState.asStateFlow()

    //发送到UI的单次触发效果事件
    private val _uiEffect = Channel<SearchEffect>(Channel.BUFFERED)
    /**
     * receiveAsFlow gives each effect to only one collector and does not replay it, so a toast is
     * not shown again when the UI resubscribes.
     */
    val uiEffect = _uiEffect.receiveAsFlow()


    //热门房间
    val popularRooms = indexRepository
        .getPopularRoomsPager(null)
        .cachedIn(viewModelScope)

    init {
        // 初始化时加载搜索历史
        loadHistory()
    }

    private fun loadHistory() {
        _uiState.update { oldState ->
            oldState.copy(
                searchHistory = SearchHistory.getSearchHistory()
            )
        }
    }


    private fun saveHistory(keyword: String) {
        // A blank keyword, such as "   ", gets a toast and is neither stored nor submitted.
        if (keyword.isBlank()) {
            sendEffect(SearchEffect.ShowToast("Keyword cannot be empty"))
            return
        }
        SearchHistory.addSearchHistory(keyword)
        loadHistory()
        sendEffect(SearchEffect.QuerySubmitted(keyword))
    }

    private fun sendEffect(effect: SearchEffect) {
        // Sending in a coroutine keeps callers non-suspending. With a BUFFERED channel, send only
        // waits once the buffer is full.
        viewModelScope.launch {
            _uiEffect.send(effect)
        }
    }


    fun dispatch(intent: SearchIntent) {
        when (intent) {
            is SearchIntent.Search -> saveHistory(intent.query)
            is SearchIntent.DeleteHistory -> {
                SearchHistory.removeSearchHistory(intent.keyword)
                loadHistory()
            }

            is SearchIntent.UpdateQuery -> {
                _uiState.update { it.copy(searchQuery = intent.query) }
            }

            SearchIntent.ClearHistory -> {
                SearchHistory.clearSearchHistory()
                loadHistory()
            }

            is SearchIntent.OpenRoom -> {
            }
        }
    }
}
