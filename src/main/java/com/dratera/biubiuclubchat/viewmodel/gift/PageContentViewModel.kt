/*
 * Fetches page text by type from the app repository and exposes it with loading, refreshing and
 * error flags. loadPageContent first picks a full-loader or refresh-bar state, then writes either
 * the content or an ErrorState. refreshContent and retryLoad differ only in the force flag.
 * clearError removes the error once it has been shown.
 */
package com.dratera.biubiuclubchat.viewmodel.gift

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.repository.AppRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PageContentViewModel @Inject constructor(
    private val globalRepository: AppRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(LuckyGiftRuleUiState())
    val uiState = _uiState.asStateFlow()

    fun clearError() {
        _uiState.value = _uiState.value.copy(errorState = null)
    }

    fun loadPageContent(type: String, force: Boolean = false) {
        viewModelScope.launch {
            // 根据当前状态决定初始加载 or 刷新
            val state = _uiState.value
            val hasContent = state.content.isNotEmpty()
            // A first load or forced retry shows the full loader. Later, if isFirstLoad is false
            // and content is non-empty, isRefreshing becomes true. Empty content falls back to the
            // full loader.
            _uiState.value = if (state.isFirstLoad || force) {
                state.copy(isLoading = true, isRefreshing = false, errorState = null)
            } else if (hasContent) {
                state.copy(isLoading = false, isRefreshing = true, errorState = null)
            } else {
                state.copy(isLoading = true, isRefreshing = false, errorState = null)
            }

            globalRepository.getPageContent(type)
                .onSuccess { response ->
                    if (response.isSuccess) {
                        // This reads the current value again rather than the earlier snapshot.
                        // isFirstLoad turns false only here, so a failed first load keeps the next
                        // load a full one.
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            isRefreshing = false,
                            content = response.data ?: "",
                            errorState = null,
                            isFirstLoad = false
                        )
                    } else {
                        // Existing content is kept, so after a failed refresh the old text stays
                        // next to the error.
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            isRefreshing = false,
                            errorState = ErrorState.business(response.errorMessage)
                        )
                    }
                }
                .onFailure { error ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        isRefreshing = false,
                        errorState = ErrorState.from(error)
                    )
                }
        }
    }

    // 刷新内容
    fun refreshContent(type: String) {
        loadPageContent(type, force = false)
    }

    // 重试加载，设置 force = true
    fun retryLoad(type: String) {
        loadPageContent(type, force = true)
    }
}
