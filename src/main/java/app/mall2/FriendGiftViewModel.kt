/*
 * Holds the state and actions of a screen for giving one mall item to a friend. The item's id,
 * name, price, price id and type come from navigation arguments. Friends are paged per contact tab
 * and filtered by a shared search query. Tapping a friend opens a confirm dialog, and confirming
 * sends the gift through the purchase repository.
 */
package app.mall2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import com.dratera.biubiuclubchat.data.enum_.ContactType
import com.dratera.biubiuclubchat.data.response.contact.UserFriend
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.MallRepository2
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class FriendGiftViewModel @Inject constructor(
    private val userRepository: UserWalletRepository, // 注入用户仓库
    private val purchaseRepository: MallRepository2,
    private val globalManager: UiEventManager,
    private val analyticsManager: AnalyticsManager,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    // --- 1. 从导航参数中获取商品信息 ---
    private val itemId: String = checkNotNull(savedStateHandle["itemId"])
    /**
     * Each argument is required: checkNotNull throws IllegalStateException when a key is absent,
     * so the view model fails on creation unless all five were passed.
     */
    private val itemName: String = checkNotNull(savedStateHandle["itemName"])
    private val itemPrice: String = checkNotNull(savedStateHandle["itemPrice"])
    private val priceId: String = checkNotNull(savedStateHandle["priceId"])
    private val itemType: Int = checkNotNull(savedStateHandle["itemType"])

    // --- 2. 私有可变 StateFlow，用于内部更新 ---
    private val _uiState = MutableStateFlow(MallGiveFriendUiState())

    // --- 3. 公开不可变的 StateFlow，供 UI 订阅 ---
    val uiState: StateFlow<MallGiveFriendUiState> = _uiState.asStateFlow()

    // --- 4. 核心：使用 Pager 获取好友列表数据流 ---
    private val _searchQuery = MutableStateFlow("")
    /**
     * Every tab's paging flow reads this one query flow, so one change in the search text reaches
     * all tabs.
     */
    private val searchQueryFlow = _searchQuery.asStateFlow()

    // 一个 Map 来缓存每个 Tab 的 Flow
    private val pagingDataFlows = mutableMapOf<ContactType, Flow<PagingData<UserFriend>>>()

    /**
     * The flow is built once per contact type and reused, so a tab keeps its cached pages when it
     * is reselected. Typing "a" then "ab" within 300 ms reaches the repository only as "ab". A
     * repeated query is skipped. transformLatest cancels the previous pager as soon as a newer
     * query arrives.
     */
    fun getPagingDataForTab(contactType: ContactType): Flow<PagingData<UserFriend>> {
        return pagingDataFlows.getOrPut(contactType) {
            // 结合搜索查询和联系人类型来创建数据流
            searchQueryFlow
                .debounce(300)
                .distinctUntilChanged()
                .transformLatest { query ->
                    emitAll(
                        userRepository.getUserFriendsPager(
                            type = contactType.value,
                            keyword = query
                        )
                    )
                }
                .cachedIn(viewModelScope)
        }
    }

    // --- 5. 公开的事件处理函数 ---
    fun onConfirmGive() {
        // Without a selected friend the call returns and nothing is sent.
        val friend = uiState.value.selectedFriend ?: return

        viewModelScope.launch {
            // Every branch below resets isGiving to false, so the flag only spans the request.
            _uiState.update { it.copy(isGiving = true) }

            // Two levels are checked: onSuccess/onFailure for whether the call completed, then
            // result.isSuccess for the server's verdict.
            purchaseRepository.giveItem(itemType, itemId, friend.userId, priceId = priceId)
                .onSuccess { result ->
                    if (result.isSuccess) {
                        // The event is tracked only when both levels succeeded.
                        analyticsManager.trackEvent(
                            name = "mall_give_friend",
                            params = AnalyticsBundles.itemTargetUser(itemId, itemName, friend.userId)
                        )
                        // 成功后，刷新用户钱包
                        userRepository.getMyWallet()
                        // The dialog closes but selectedFriend is kept; giveSuccess tells the UI
                        // the gift went through.
                        _uiState.update {
                            it.copy(
                                isGiving = false,
                                showConfirmDialog = false,
                                giveSuccess = true
                            )
                        }
                    } else {
                        _uiState.update { it.copy(isGiving = false) }
                        // On a server rejection the dialog stays open with the same friend, and
                        // the server's message is shown as a tip.
                        globalManager.emitTips(result.message)
                    }
                }
                .onFailure {
                    // A failed call only clears the busy flag: no tip is shown and the dialog
                    // stays open.
                    _uiState.update { it.copy(isGiving = false) }
                }
        }
    }
    /**
     * Clearing the friend makes a later onConfirmGive return early.
     */
    fun onDismissDialog() { _uiState.update { it.copy(showConfirmDialog = false, selectedFriend = null) } }
    fun onGiftClick(friend: UserFriend) { _uiState.update { it.copy(showConfirmDialog = true, selectedFriend = friend) } }
    fun onSearchQueryChanged(query: String) {
        // The UI state takes the text at once for the input field, while the query flow feeds the
        // debounced paging.
        _uiState.update { it.copy(searchQuery = query) }
        _searchQuery.value = query
    }

    // Tab 切换事件
    fun onTabSelected(tab: ContactType) {
        // Only the selected tab is recorded here; its data comes from getPagingDataForTab.
        _uiState.update { it.copy(selectedTab = tab) }
    }
}
