/*
 * Keeps the state for granting room admin rights from a contact list and serves one
 * search-filtered, paged friend list per contact tab. The query is written to the UI state at once
 * and to a separate flow that each tab's cached pager debounces before asking the repository;
 * admin grants change state only after the repository call succeeds.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.dratera.biubiuclubchat.data.enum_.ContactType
import com.dratera.biubiuclubchat.data.response.contact.UserFriend
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.AnchorRepository
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ContactViewModel @Inject constructor(
    private val userRepository: UserWalletRepository,
    private val anchorRepository: AnchorRepository,
    private val globalManager: UiEventManager
) : ViewModel() {

    private val _uiState = MutableStateFlow(RoomAddAdminUiState())
    val uiState = _uiState.asStateFlow()

    fun isAdmin(userId: String): Boolean {
        return _uiState.value.adminUserIds.contains(userId)
    }

    fun setAdmin(userId: String) {
        viewModelScope.launch {
            // On failure nothing is updated; on success the id is appended and hasChanges is
            // raised so callers can tell the admin list was modified.
            anchorRepository.setAdmin(userId).onSuccess {
                _uiState.update {
                    it.copy(
                        adminUserIds = it.adminUserIds + userId,
                        hasChanges = true
                    )
                }
            }
        }
    }


    private val _searchQuery = MutableStateFlow("")
    private val pagingDataFlows = mutableMapOf<ContactType, Flow<PagingData<UserFriend>>>()

    @OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
    fun getPagingDataForTab(contactType: ContactType): Flow<PagingData<UserFriend>> {
        // getOrPut keeps one flow per contact type, so repeated calls return the same cached
        // pager; quick typing waits for 500 ms of quiet, repeated keywords are dropped, and
        // flatMapLatest cancels the previous keyword's pager.
        return pagingDataFlows.getOrPut(contactType) {
            _searchQuery
                .debounce(500)
                .distinctUntilChanged()
                .flatMapLatest { keyword ->
                    userRepository.getUserFriendsPager(contactType.value, keyword)
                }
                .cachedIn(viewModelScope)
        }
    }

    fun onTabSelected(index: Int) {
        _uiState.update { it.copy(selectedTabIndex = index) }
    }

    fun onSearchQueryChanged(query: String) {
        _uiState.update { it.copy(searchQuery = query) }
        // The UI state copy updates the text field at once, while this flow is the one the
        // debounced pagers actually follow.
        _searchQuery.value = query
    }

    fun reset() {
        _uiState.value = RoomAddAdminUiState()
        _searchQuery.value = ""
        // Clearing the map makes the next getPagingDataForTab call build fresh flows; the emptied
        // query reaches existing pagers only after the debounce.
        pagingDataFlows.clear()
    }
}
