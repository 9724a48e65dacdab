/*
 * Loads one user's gift wall, taking the user id from the saved navigation state. That id drives
 * two things: a one-off fetch of profile and collection stats into uiState, and a per-tab paging
 * flow of decoration items. Init sets isMe before calling loadData. The two fetches run at the
 * same time, and each result is then merged into the state on its own.
 */
package com.dratera.biubiuclubchat.viewmodel.gift

import com.dratera.biubiuclubchat.data.response.user.CollectionDecorationItem
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.dratera.biubiuclubchat.data.request.user.UserInfoRequest
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import com.dratera.biubiuclubchat.storage.UserSessionStore
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class GiftWallViewModel @Inject constructor(
    private val userRepository: UserWalletRepository,
    globalManager: UiEventManager,
    savedStateHandle: SavedStateHandle
) : BaseViewModel(globalManager) {

    /**
     * A missing argument becomes an empty id. Init treats that as the viewer's own wall, and
     * loadData sends nothing for it.
     */
    private val userId: String = savedStateHandle.get<String>("userId") ?: ""

    private val _uiState = MutableStateFlow(GiftWallUiState())
    val uiState = _uiState.asStateFlow()

    // 按 Tab 类型缓存分页 Flow
    private val decorationPagingFlowMap = mutableMapOf<Int, Flow<PagingData<CollectionDecorationItem>>>()

    fun getDecorationWallPager(type: Int): Flow<PagingData<CollectionDecorationItem>> {
        // getOrPut keeps one flow per tab type, so asking twice for type 1 returns the same pager
        // and its cached pages instead of starting over.
        return decorationPagingFlowMap.getOrPut(type) {
            userRepository.getUserCollectionDecorationsPager(userId = userId, type = type)
                .cachedIn(viewModelScope) // 配置变更时保留缓存
        }
    }

    init {
        // A blank id also counts as the viewer's own wall, so isMe is true both for a matching
        // session id and for no id at all.
        val isMe = userId == UserSessionStore.userId || userId.isBlank()
        _uiState.update { it.copy(isMe = isMe) }
        loadData()
    }

    fun loadData() {
        // With a blank id, userInfo and collectionStats stay null and isLoading never turns true.
        if (userId.isBlank()) return

        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            // ⚡ launch 内创建 async，协程取消时 async 子协程也被取消，避免泄漏
            val userInfoDeferred = async { userRepository.getUserInfo(UserInfoRequest(userId)) }
            val collectStatsDeferred = async { userRepository.getUserCollectionStats(userId) }
            // Both requests are already running, so awaiting them in turn only waits as long as
            // the slower one. isLoading is cleared once both have finished.
            val userInfoRes = userInfoDeferred.await()
            val collectStatsRes = collectStatsDeferred.await()

            _uiState.update { it.copy(isLoading = false) }

            // Only successful results are inspected. A response flagged unsuccessful shows its
            // message as a toast, and a failed result leaves the earlier state untouched.
            userInfoRes
                .onSuccess { response ->
                    if (response.isSuccess) {
                        _uiState.update { it.copy(userInfo = response.data) }
                    } else showToast(response.message)
                }

            collectStatsRes
                .onSuccess { response ->
                    if (response.isSuccess) {
                        _uiState.update { it.copy(collectionStats = response.data) }
                    } else showToast(response.message)
                }
        }
    }
}
