/*
 * Loads the guild collect response on creation and publishes it through uiState, with isRefreshing
 * as a separate busy flag. Each load sets both flags, asks the repository, then stores either the
 * new data or an error message, and earlier data stays in place on any error. isRefreshing also
 * gates plain loads, while refresh() forces one past that check.
 */
package com.dratera.biubiuclubchat.viewmodel.guild

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.repository.GuildRepository
import app.ui.resources.AppLocalizer
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class GuildDataViewModel @Inject constructor(private val guildRepository: GuildRepository) :
    ViewModel() {
    private val _uiState = MutableStateFlow(GuildDataUiState())
    val uiState: StateFlow<GuildDataUiState> = _uiState.asStateFlow()

    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing.asStateFlow()

    init {
        loadGuildData()
    }

    fun clearError() { _uiState.value = _uiState.value.copy(errorMessage = null) }

    fun loadGuildData(forceRefresh: Boolean = false) {
        // forceRefresh skips this check, so refresh() can start a second load while one is still
        // running.
        if (_isRefreshing.value && !forceRefresh) return
        viewModelScope.launch {
            _isRefreshing.value = true
            _uiState.value = _uiState.value.copy(isLoading = true, errorMessage = null)
            // A reply flagged unsuccessful or with null data still counts as an error and uses its
            // own message, while failures fall back to localized text.
            guildRepository.getGuildCollect().fold(
                onSuccess = { response ->
                    if (!response.isSuccess || response.data == null) { _uiState.value = _uiState.value.copy(isLoading = false, errorMessage = response.errorMessage); return@fold }
                    _uiState.value = _uiState.value.copy(isLoading = false, data = response.data, errorMessage = null)
                },
                onFailure = { error -> _uiState.value = _uiState.value.copy(isLoading = false, errorMessage = error.message ?: AppLocalizer.getString(R.string.guild_load_failed)) },
            )
            _isRefreshing.value = false
        }
    }

    fun refresh() { loadGuildData(forceRefresh = true) }
}
