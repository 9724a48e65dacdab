/*
 * Runs the contact list screen. It keeps the selected tab, visitor type and search text in one
 * StateFlow, taking the first tab from the optional "tab" saved-state entry. It builds one cached
 * paging flow per contact type and one per visitor type, each on first request, and stores them in
 * maps. Search text goes both to the UI state and to a separate query flow. Every contact-type
 * flow built so far listens to that query flow, so they all reload after a pause in typing. The
 * visitor flows ignore the search. Selecting a tab only changes state, and the UI must request the
 * matching flow.
 */
package app.ui.contact

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.dratera.biubiuclubchat.data.enum_.ContactType
import com.dratera.biubiuclubchat.data.enum_.VisitorType
import com.dratera.biubiuclubchat.data.response.contact.UserFriend
import com.dratera.biubiuclubchat.data.response.contact.Visitor
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.manager.room.RoomEntryManager
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.update

/**
 * 好友/关注/粉丝 列表的ViewModel
 */
@HiltViewModel
class ContactListViewModel @Inject constructor(
    private val userRepository: UserWalletRepository,
    private val globalManager: UiEventManager,
    private val roomGateway: RoomEntryManager,
    private val analyticsManager: AnalyticsManager,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    // --- UI State ---
    // 列表界面需要的状态放在 ContactUiState 中，用一个 StateFlow 维护。
    private val _uiState = MutableStateFlow(ContactUiState())
    /**
     * Read-only view of the screen state for the UI to collect.
     */
    val uiState = _uiState.asStateFlow()

    /**
     * Kept apart from uiState.searchQuery so that paging reacts only to keyword changes and not to
     * tab or visitor-type updates. Because debounce waits out its timeout even for the first
     * value, the first load with the empty keyword starts about 500 ms after collection begins.
     */
    private val _searchQuery = MutableStateFlow("")
    private val searchQueryFlow: StateFlow<String> = _searchQuery.asStateFlow()

    // 存储每个 Tab 的 PagingData 流
    private val pagingDataFlows = mutableMapOf<ContactType, Flow<PagingData<UserFriend>>>()

    // 存储每个 VisitorType 的 PagingData 流
    private val visitorPagingDataFlows = mutableMapOf<VisitorType, Flow<PagingData<Visitor>>>()

    /**
     * If there is no "tab" entry, selectedTab keeps the ContactUiState default.
     */
    init {
        // 如果外部传入了初始 Tab，则使用它
        savedStateHandle.get<String>("tab")?.let { initialTabCode ->
            val initialTab = try {
                // valueOf needs the exact, case-sensitive constant name, so "friends" throws here
                // and the tab falls back to FRIENDS.
                ContactType.valueOf(initialTabCode)
            } catch (e: IllegalArgumentException) {
                ContactType.FRIENDS // 默认值
            }
            // 在 init 中设置初始值
            _uiState.update { it.copy(selectedTab = initialTab) }
        }
    }

    /**
     * 进入房间的逻辑
     *
     * @param roomId 要进入的房间的ID
     */
    fun enterRoom(roomId: String) {

    }

    // --- Paging Data ---
    fun getPagingDataForTab(
        contactType: ContactType
    ): Flow<PagingData<UserFriend>> {
        // getOrPut returns the same flow on every later call for a type, so repeated calls do not
        // start new pagers. flatMapLatest cancels the pager for the old keyword when a new one
        // arrives, and cachedIn keeps loaded pages for the life of the ViewModel.
        return pagingDataFlows.getOrPut(contactType) {
            searchQueryFlow
                .debounce(500)
                .distinctUntilChanged()
                .flatMapLatest { keyword ->
                    userRepository.getUserFriendsPager(contactType.value, keyword)
                }
                .cachedIn(viewModelScope)
        }
    }

    /**
     * 获取访客列表的Paging数据流
     *
     * @param visitorType 访客类型
     */
    fun getPagingDataForVisitorType(visitorType: VisitorType): Flow<PagingData<Visitor>> {
        // Visitor pagers take no keyword, so they are built once per type and search text never
        // reloads them.
        return visitorPagingDataFlows.getOrPut(visitorType) {
            userRepository.getVisitorsPager(visitorType.value)
                .cachedIn(viewModelScope)
        }
    }

    // --- User Actions ---
    /**
     * 搜索词变化回调
     * 更新 `uiState.searchQuery` 并同步到分页的 `searchQueryFlow`。
     */
    fun onSearchQueryChanged(query: String) {
        // The state is written at once so the text field shows every keystroke. Paging sees the
        // same value only after the 500 ms debounce.
        _uiState.update { it.copy(searchQuery = query) }
        _searchQuery.value = query // 同步更新驱动分页的 Flow

        // 注释：当用户输入搜索词时记录搜索埋点
        if (query.isNotEmpty()) {
            // The event fires on every non-empty change without a debounce. Typing "ab" sends one
            // event for "a" and one for "ab", and clearing the field sends none.
            analyticsManager.trackEvent(
                "search",
                AnalyticsBundles.searchParams(query)
            )
        }
    }

    /**
     * Tab 切换事件回调
     * 将选中值写入 `uiState.selectedTab`。
     */
    fun onTabSelected(tab: ContactType) {
        // The paging flows are not touched. Each tab's flow is already keyed by its own
        // ContactType.
        _uiState.update { it.copy(selectedTab = tab) }
    }

    /**
     * 访客Tab切换事件回调
     * 将选中值写入 `uiState.selectedVisitorType`。
     */
    fun onVisitorTypeSelected(type: VisitorType) {
        _uiState.update { it.copy(selectedVisitorType = type) }
    }
}
