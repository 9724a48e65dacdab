/*
 * Supports choosing up to nine friends from per-tab contact lists that can be searched. The
 * uiState field holds the tab, the query and the selection, which is kept twice: as an id set for
 * membership tests and as a list of the chosen users. The keyword flow drives each tab's cached
 * pager, and every loaded friend is wrapped in a ContactSelectItem. clearSelections resets both
 * the query and the selection.
 */
package app.ui.contact

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.ContactType
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel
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
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

@HiltViewModel
class FriendSelectionViewModel @Inject constructor(
    private val userRepository: UserWalletRepository,
    val analyticsManager: AnalyticsManager,
    globalManager: UiEventManager
) : BaseViewModel(globalManager) {

    private val _uiState = MutableStateFlow(ContactSelectUiState())
    val uiState = _uiState.asStateFlow()

    // 1. 搜索词 Flow，驱动分页逻辑
    private val _searchQuery = MutableStateFlow("")
    /**
     * Every paging flow built by getPagingData collects this one flow, so a keyword change reloads
     * all tabs built so far.
     */
    private val searchQueryFlow: StateFlow<String> = _searchQuery.asStateFlow()

    // 2. 存储每个 Tab 的 PagingData 流
    private val pagingDataFlows = mutableMapOf<ContactType, Flow<PagingData<ContactSelectItem>>>()

    /**
     * 清空搜索词和所有选中项
     */
    fun clearSelections() {
        // The query is reset here and in the keyword flow, so the shown text and the loaded lists
        // stay in step.
        _uiState.update {
            it.copy(
                searchQuery = "",
                selectedUserIdSet = emptySet(),
                selectedUsers = emptyList()
            )
        }
        // If the keyword is already empty, StateFlow emits nothing and no reload happens.
        // Otherwise every built tab reloads with an empty keyword after the debounce.
        _searchQuery.value = "" // 同步更新搜索词 Flow
    }

    fun getPagingData(type: ContactType): Flow<PagingData<ContactSelectItem>> {
        // Built once per type, like the contact list pagers. The added map turns each page of
        // UserFriend into ContactSelectItem and leaves uuid null.
        return pagingDataFlows.getOrPut(type) {
            searchQueryFlow
                .debounce(500)
                .distinctUntilChanged()
                .flatMapLatest { keyword ->
                    // 1. 在 Repository 中直接使用统一的 getUserFriendsPager 方法
                    userRepository.getUserFriendsPager(type.value, keyword)
                }
                .map { pagingData ->
                    // 2. 在这里将 PagingData<UserFriend> 转换为 PagingData<ContactSelectItem>
                    pagingData.map { friend -> ContactSelectItem(friend = friend) }
                }
                .cachedIn(viewModelScope) // 3. 在ViewModel作用域缓存
        }
    }

    fun onKeywordChange(keyword: String) {
        // 更新UI状态，搜索词通过 searchQueryFlow 驱动分页逻辑
        _uiState.update { it.copy(searchQuery = keyword) }
        // The UI text updates at once, and the pager reloads only after 500 ms with no further
        // change.
        _searchQuery.value = keyword // 同步更新驱动分页的 Flow
    }

    fun onTabSelected(type: ContactType) {
        // selectedContactType stays null until the first call.
        _uiState.update { it.copy(selectedContactType = type) }
    }

    fun toggleSelection(item: ContactSelectItem) {
        // Selection is keyed by imUserId, so two items with the same id count as one.
        val userId = item.friend.imUserId
        _uiState.update { currentState ->
            val currentIds = currentState.selectedUserIdSet.toMutableSet()
            val currentUsers = currentState.selectedUsers.toMutableList()

            if (userId in currentIds) {
                currentIds.remove(userId)
                // Removing the id from both the set and the list keeps them aligned. removeAll
                // drops every list entry with that id.
                currentUsers.removeAll { it.imUserId == userId }
            } else {
                // The limit is nine. With 8 selected, the ninth is added. With 9 selected, a tenth
                // is refused, a toast is shown and the state is copied back unchanged.
                if (currentIds.size < 9) {
                    currentIds.add(userId)
                    currentUsers.add(item.friend)
                } else {
                    // 提示用户已达上限 R.string.contact_select_max_limit
                    showToast(R.string.contact_select_max_limit)
                }
            }

            currentState.copy(
                selectedUserIdSet = currentIds,
                selectedUsers = currentUsers
            )
        }
    }
}
