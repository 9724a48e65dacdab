/*
 * Supplies a guild member list paged by keyword, plus two per-member actions: kicking and
 * converting to BD. The search text passes through a 500 ms debounce into flatMapLatest, which
 * swaps in a new repository pager for each settled keyword and caches it in viewModelScope. Each
 * action launches a coroutine, marks its userId in its own loading flow and writes a success or
 * error message that the UI clears afterwards. On success, each action records the id in the
 * shared removedUserIds set.
 */
package com.dratera.biubiuclubchat.viewmodel.guild

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.repository.GuildRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class GuildMemberManageViewModel @Inject constructor(
    private val guildRepository: GuildRepository
) : ViewModel() {

    // --- 搜索栏状态 ---
    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()

    // --- 移除成员状态 ---
    private val _removeMemberMessage = MutableStateFlow<String?>(null)
    val removeMemberMessage: StateFlow<String?> = _removeMemberMessage.asStateFlow()

    /**
     * Remove and convert use separate loading flows, so one user can be kicked and converted at
     * the same time. Each guard blocks only a repeat of its own action.
     */
    private val _removeMemberLoading = MutableStateFlow<String?>(null) // holds userId being removed
    val removeMemberLoading: StateFlow<String?> = _removeMemberLoading.asStateFlow()

    // --- 转为BD状态 ---
    private val _convertToBdLoading = MutableStateFlow<String?>(null) // holds userId being converted
    val convertToBdLoading: StateFlow<String?> = _convertToBdLoading.asStateFlow()

    private val _convertToBdMessage = MutableStateFlow<String?>(null)
    val convertToBdMessage: StateFlow<String?> = _convertToBdMessage.asStateFlow()

    // --- 分页数据 ---
    val guildMemberPagingData = _searchQuery
        .debounce(500L)
        .flatMapLatest { query ->
            guildRepository.getGuildMemberPager(keyword = query)
        }
        .cachedIn(viewModelScope)

    // 已成功移除或转为BD的成员 userId
    private val _removedUserIds = MutableStateFlow<Set<String>>(emptySet())
    val removedUserIds = _removedUserIds.asStateFlow()

    // --- 事件处理 ---

    fun onSearchQueryChanged(query: String) {
        _searchQuery.value = query
    }

    fun removeMember(userId: String) {
        // A request for a different user overwrites the loading id instead of waiting for the
        // current one.
        if (_removeMemberLoading.value == userId) return

        viewModelScope.launch {
            _removeMemberLoading.value = userId
            val result = guildRepository.removeGuildMember(userId)

            result.fold(
                onSuccess = { response ->
                    if (response.isSuccess) {
                        // The success path adds the id to the set only when the response reports
                        // success. A failed Result and an unsuccessful response both leave the set
                        // unchanged.
                        _removeMemberMessage.value = AppLocalizer.getString(R.string.guild_kick_success)
                        _removedUserIds.update { it + userId }
                    } else {
                        _removeMemberMessage.value = response.errorMessage
                    }
                },
                onFailure = { exception ->
                    _removeMemberMessage.value = exception.message ?: AppLocalizer.getString(R.string.guild_kick_failed)
                }
            )
            // Cleared after both the success and failure branches, but only while this userId is
            // still the one held, so a later request's loading state is kept.
            _removeMemberLoading.compareAndSet(userId, null)
        }
    }

    /**
     * Writing null lets a later message equal to the previous one arrive as a new value, since a
     * StateFlow ignores a write equal to its current value.
     */
    fun clearRemoveMemberMessage() {
        _removeMemberMessage.value = null
    }

    fun convertMemberToBd(userId: String) {
        if (_convertToBdLoading.value == userId) return

        viewModelScope.launch {
            _convertToBdLoading.value = userId
            val result = guildRepository.convertMemberToBd(userId)

            result.fold(
                onSuccess = { response ->
                    if (response.isSuccess) {
                        _convertToBdMessage.value = AppLocalizer.getString(R.string.guild_convert_to_bd_success)
                        _removedUserIds.update { it + userId }
                    } else {
                        _convertToBdMessage.value = response.errorMessage
                    }
                },
                onFailure = { exception ->
                    _convertToBdMessage.value = exception.message ?: AppLocalizer.getString(R.string.guild_convert_to_bd_failed)
                }
            )
            // The id is cleared only while this userId is still the one held, so a conversion
            // started later for another user keeps its loading state.
            _convertToBdLoading.compareAndSet(userId, null)
        }
    }

    /**
     * Mirrors clearRemoveMemberMessage, so a repeated conversion result can be shown again.
     */
    fun clearConvertToBdMessage() {
        _convertToBdMessage.value = null
    }
}
