/*
 * Manages guild search and applying to a guild, keeping the keyword, the guild awaiting
 * application and the application status in one state flow. The search results come from the
 * keyword in that flow: it is debounced, de-duplicated and switched with flatMapLatest to a
 * repository pager, then cached in viewModelScope. An application goes through GuildApplyUseCase,
 * and its outcome is written back into the same state. The user profile is exposed as a state
 * flow, and it is fetched at creation when the repository has none.
 */
package com.dratera.biubiuclubchat.viewmodel.guild

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.dratera.biubiuclubchat.data.response.guild.GuildRankEntry
import com.dratera.biubiuclubchat.domain.usecase.ApplyResult
import com.dratera.biubiuclubchat.domain.usecase.GuildApplyUseCase
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.GuildRepository
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 公会搜索ViewModel
 */
@HiltViewModel
class GuildSearchViewModel @Inject constructor(
    private val guildRepository: GuildRepository,
    private val userRepository: UserWalletRepository,
    private val guildApplyUseCase: GuildApplyUseCase,
    globalManager: UiEventManager
) : BaseViewModel(globalManager) {

    // 暴露用户资料
    val userProfile = userRepository.userProfile.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = userRepository.userProfile.value
    )

    /**
     * The profile is fetched only when the repository has no current value; the fetch runs in the
     * background and its result is not read here.
     */
    init {
        if (userRepository.userProfile.value == null) {
            viewModelScope.launch { userRepository.getUserProfile() }
        }
    }

    /**
     * Every public update goes through this flow with update, and searchPagingData is derived from
     * its keyword.
     */
    private val _uiState = MutableStateFlow(GuildSearchUiState())
    val uiState: StateFlow<GuildSearchUiState> = _uiState.asStateFlow()

    companion object {
        // Quiet period after the last keyword change before a search runs.
        private const val DEBOUNCE_TIME_MS = 500L
    }

    /**
     * 搜索结果PagingData流
     *
     * 基于搜索关键词变化，使用 debounce 延迟和 flatMapLatest 切换数据源
     */
    val searchPagingData: Flow<PagingData<GuildRankEntry>> = _uiState
        .map { it.searchKeyword }
        .onStart { emit("") } // 初始加载空搜索
        .debounce(DEBOUNCE_TIME_MS)
        .distinctUntilChanged() // 防抖后还要去重
        .flatMapLatest { keyword ->
            val nameFilter = keyword.trim().takeIf { it.isNotBlank() }
            // A blank keyword gives empty paging data without any request, and other keywords are
            // trimmed first, so "  guild " searches "guild".
            if (nameFilter != null) {
                guildRepository.getGuildRankPager(nameFilter)
            } else {
                // 返回空数据
                kotlinx.coroutines.flow.flowOf(PagingData.empty<GuildRankEntry>())
            }
        }
        .cachedIn(viewModelScope) // 在 ViewModel 中缓存

    /**
     * 申请加入公会 - 通过 GuildApplyUseCase 处理
     */
    fun applyToGuild(guildId: String) {
        // A call is ignored while the current apply state is still marked as processing.
        if (_uiState.value.applyUiState.isProcessing) return
        viewModelScope.launch {
            // The pending guild is cleared, and the target id is recorded so the status can be
            // tied to one guild.
            _uiState.update { it.copy(pendingApplyGuild = null, applyUiState = GuildApplyUiState(isProcessing = true, targetGuildId = guildId)) }
            val result = guildApplyUseCase.applyToGuild(guildId)
            // Both outcomes keep the guild id and clear the processing flag, and only the matching
            // message is set.
            val applyUiState = when (result) {
                is ApplyResult.Success -> GuildApplyUiState(isProcessing = false, targetGuildId = guildId, successMessage = result.message)
                is ApplyResult.Error -> GuildApplyUiState(isProcessing = false, targetGuildId = guildId, errorMessage = result.message)
            }
            // Only the apply state is replaced, so any keyword or pending-guild changes made
            // meanwhile are kept.
            _uiState.update { it.copy(applyUiState = applyUiState) }
        }
    }

    /**
     * 清除申请结果状态
     */
    fun clearApplyState() {
        // Resets the apply state to a default GuildApplyUiState, which drops the target id and any
        // message.
        _uiState.update { it.copy(applyUiState = GuildApplyUiState()) }
    }

    /**
     * 更新搜索关键词
     */
    fun onSearchKeywordChanged(query: String) {
        // Typing "ab" and then "abc" within 500 ms starts only one search, for "abc".
        _uiState.update { it.copy(searchKeyword = query) }
    }

    /**
     * 设置待申请的公会
     */
    fun setPendingApplyGuild(guild: GuildRankEntry?) {
        // Passing null clears the pending guild.
        _uiState.update { it.copy(pendingApplyGuild = guild) }
    }

}
