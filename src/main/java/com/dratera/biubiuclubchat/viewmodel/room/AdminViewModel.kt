/*
 * Keeps the room admin list state in step with the anchor repository. loadAdminList sets a loading
 * flag, fetches the list, then clears both flags whatever the result. removeAdmin removes one user
 * remotely and, only on success, drops that user from the cached list and shows a toast instead of
 * reloading.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.AnchorRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// ================== 管理员 ==================
@HiltViewModel
class AdminViewModel @Inject constructor(
    private val anchorRepository: AnchorRepository,
    private val globalManager: UiEventManager
) : ViewModel() {

    private val _uiState = MutableStateFlow(RoomLiveUiState())
    val uiState: StateFlow<RoomLiveUiState> = _uiState.asStateFlow()

    fun loadAdminList(refresh: Boolean = false) {
        viewModelScope.launch {
            // A refresh sets only isRefreshing, so pull-to-refresh shows its own indicator instead
            // of the full loading state.
            _uiState.update {
                it.copy(
                    isLoading = !refresh,
                    isRefreshing = refresh
                )
            }

            val result = anchorRepository.getAdminList()

            result.onSuccess { response ->
                _uiState.update {
                    // Missing data gives an empty list and an admin limit of 20.
                    it.copy(
                        isLoading = false,
                        isRefreshing = false,
                        adminList = response.data?.list ?: emptyList(),
                        adminLimit = response.data?.adminLimit ?: 20
                    )
                }
            }.onFailure {
                // On failure the previous list is kept; only the flags are reset.
                _uiState.update { it.copy(isLoading = false, isRefreshing = false) }
            }
        }
    }

    fun removeAdmin(userId: String) {
        viewModelScope.launch {
            val result = anchorRepository.removeAdmin(userId)

            // A failed removal is ignored, with no state change and no toast.
            result.onSuccess {
                // Every entry with this userId is dropped; if none match, the list stays the same.
                _uiState.update { state ->
                    state.copy(adminList = state.adminList.filter { it.userId != userId })
                }
                // ✅ 使用全局输出 - Toast（一行代码，不需要context）
                globalManager.emitToast(R.string.remove_success)
            }
        }
    }
}
