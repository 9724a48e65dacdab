/*
 * Supplies a guild's member list as paged data filtered by a search term and a date cycle, along
 * with a kick action. The search text and the selected cycle sit in two state flows; the paging
 * flow combines them, turns the cycle into a start/end pair and asks the repository for a fresh
 * pager, whose count callback writes the member total into uiState. A kick runs in viewModelScope,
 * holds the userId as loading, publishes a message for the UI to clear and, on success, adds the
 * id to removedUserIds.
 */
package com.dratera.biubiuclubchat.viewmodel.guild

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.GuildCycleType
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.GuildRepository
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject

@HiltViewModel
class GuildMemberCenterViewModel @Inject constructor(
    private val guildRepository: GuildRepository,
    globalManager: UiEventManager
) : BaseViewModel(globalManager) {

    /**
     * Only memberCount is written here, from the pager's count callback; a null count is stored as
     * a null string.
     */
    private val _uiState = MutableStateFlow(GuildDataDetailUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * The query is debounced by 500 ms downstream, so even the initial empty value reaches the
     * pager only after that pause. A cycle change rebuilds at once with the latest settled query.
     */
    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()

    /**
     * Starts at TODAY, so the first page load uses that cycle's range.
     */
    private val _selectedCycle = MutableStateFlow(GuildCycleType.TODAY)
    val selectedCycle: StateFlow<GuildCycleType> = _selectedCycle.asStateFlow()

    // 搜索词或周期变化时重建分页；成员总数通过回调写入 uiState
    val memberCenterPagingData = combine(
        _searchQuery.debounce(500L),
        _selectedCycle
    ) { query, cycle ->
        val (start, end) = CycleRangeCalculator.range(cycle)
        Timber.d("Pager params: cycle=$cycle startDateY-M-D=$start endDateY-M-D=$end")
        // A blank or whitespace-only query is passed as null rather than as a keyword.
        // flatMapLatest then drops the previous pager whenever a new pair arrives.
        guildRepository.getGuildMemberCenterPager(
            query.takeIf { it.isNotBlank() },
            start,
            end
        ) { newCount ->
            _uiState.update { it.copy(memberCount = newCount?.toString()) }
        }
    }.flatMapLatest { it }
    .cachedIn(viewModelScope)

    private val _removeMemberMessage = MutableStateFlow<String?>(null)
    val removeMemberMessage: StateFlow<String?> = _removeMemberMessage.asStateFlow()

    private val _removeMemberLoading = MutableStateFlow<String?>(null)
    val removeMemberLoading: StateFlow<String?> = _removeMemberLoading.asStateFlow()

    /**
     * Grows by one id per successful kick and is never cleared here; adding an id that is already
     * present leaves the set unchanged.
     */
    private val _removedUserIds = MutableStateFlow<Set<String>>(emptySet())
    val removedUserIds = _removedUserIds.asStateFlow()

    fun onSearchQueryChanged(query: String) {
        _searchQuery.value = query
    }

    fun onCycleSelected(cycle: GuildCycleType) {
        // Reselecting the current cycle writes nothing, so the pager is not rebuilt.
        if (_selectedCycle.value != cycle) {
            _selectedCycle.value = cycle
        }
    }

    fun removeMember(userId: String) {
        // Only a repeat request for the same user is ignored. A request for another user replaces
        // the loading id, and the earlier call's compareAndSet then finds a different value and
        // leaves it alone.
        if (_removeMemberLoading.value == userId) return

        viewModelScope.launch {
            _removeMemberLoading.value = userId
            val result = guildRepository.removeGuildMember(userId)

            result.fold(
                onSuccess = { response ->
                    if (response.isSuccess) {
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
            // Reset after the fold, on both the success and failure paths, while this userId is
            // still the one held.
            _removeMemberLoading.compareAndSet(userId, null)
        }
    }

    fun clearRemoveMemberMessage() {
        _removeMemberMessage.value = null
    }
}
