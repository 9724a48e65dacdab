/*
 * Holds the guild leader screen's state in one StateFlow, plus separate flows for per-user invite
 * results and invites still in flight. The init block copies the repository's master-home flow
 * into that state. The load, refresh and cycle methods launch repository calls and fold each
 * Result into flags, stats and an error message. The dialog methods write the invite target and
 * keyword, which drive a debounced paging search. inviteUser reads the dialog's current target to
 * choose the repository call, so the dialog must be opened with the intended target first.
 */
package com.dratera.biubiuclubchat.viewmodel.guild

import com.dratera.biubiuclubchat.data.response.search.SingleSearchItem
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.GuildCycleType
import com.dratera.biubiuclubchat.data.enum_.SearchFrom
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.GuildRepository
import com.dratera.biubiuclubchat.repository.SearchRepository
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 工会长视图模型
 * 只处理工会信息、邀请主播、统计数据等，不包含主播管理相关功能
 */
@HiltViewModel
class GuildLeaderViewModel @Inject constructor(
    private val guildRepository: GuildRepository,
    private val searchRepository: SearchRepository,
    globalManager: UiEventManager
) : BaseViewModel(globalManager) {

    // 工会信息/数据状态
    private val _uiState = MutableStateFlow(GuildLeaderUiState())
    /**
     * Read-only view; every write goes through _uiState.update in this class.
     */
    val uiState: StateFlow<GuildLeaderUiState> = _uiState.asStateFlow()

    // 邀请成功状态
    private val _inviteStates = MutableStateFlow<Map<String, Boolean>>(emptyMap())
    /**
     * Keyed by user id, a user is marked true only after a successful invite response; the map is
     * cleared on a target switch, on close and on each keyword change.
     */
    val inviteStates: StateFlow<Map<String, Boolean>> = _inviteStates.asStateFlow()

    // 邀请加载状态
    private val _inviteLoading = MutableStateFlow<Set<String>>(emptySet())
    /**
     * User ids whose invite request is still running; inviteUser checks this set to drop repeat
     * taps for the same user.
     */
    val inviteLoading: StateFlow<Set<String>> = _inviteLoading.asStateFlow()

    /** 邀请对话框的搜索结果 */
    val inviteSearchPagingData: Flow<PagingData<SingleSearchItem>> = _uiState
        .map { it.inviteDialog }
        .map { it.target to it.keywords }
        .onStart {
            // Emits a default Anchor target with an empty keyword ahead of the state's values;
            // debounce then passes only a pair that stays unchanged for 500 ms, so quickly typing
            // "abc" triggers one search.
            emit(InviteTarget.Anchor to "")
        }
        .debounce(DEBOUNCE_TIME_MS)
        .distinctUntilChanged()
        .transformLatest { inviteDialogState ->
            val (inviteTarget, keyword) = inviteDialogState
            // The dialog target picks which search source the pager queries.
            val searchFrom = when (inviteTarget) {
                InviteTarget.Anchor -> SearchFrom.GUILD_INVITE_ANCHOR
                InviteTarget.Dist -> SearchFrom.GUILD_INVITE_DIST
            }

            // 有搜索关键词 → 用搜索结果
            val validKeyword = keyword.trim().takeIf { it.isNotBlank() }
            if (validKeyword != null) {
                // transformLatest cancels the previous pager's collection when a new
                // target/keyword pair arrives.
                emitAll(searchRepository.getSingleSearchPager(searchFrom, validKeyword))
            } else {
                // 无搜索关键词 → 空列表
                emitAll(flowOf(PagingData.empty()))
            }
        }.cachedIn(viewModelScope)

    /**
     * masterHome in the state is written only here; the load and refresh methods discard the
     * fetched data, keep only its error, and rely on the repository flow to deliver the result.
     */
    init {
        // 订阅工会信息
        guildRepository.guildMasterHome
            .onEach { masterHome ->
                _uiState.update { it.copy(masterHome = masterHome) }
            }
            .launchIn(viewModelScope)
    }

    /** 加载工会信息 */
    fun loadGuildInfoOnly(isRefresh: Boolean = false) {
        // Fetches only on refresh or when the repository holds no value yet; a non-refresh call
        // after data has arrived does nothing.
        if (isRefresh || guildRepository.guildMasterHome.value == null) {
            viewModelScope.launch {
                _uiState.update { it.copy(isRefreshing = true, errorMessage = null) }
                // Requests data for the currently selected stats cycle.
                val result = guildRepository.getGuildMasterHome(_uiState.value.statsCycle.toRequestValue(), isRefresh)
                // On success exceptionOrNull is null, so any earlier error is cleared.
                _uiState.update { it.copy(isRefreshing = false, errorMessage = result.exceptionOrNull()?.message) }
            }
        }
    }

    /** 更新工会信息 */
    fun updateGuildInfo(guildName: String? = null, introduction: String? = null, notification: String? = null) {
        viewModelScope.launch {
            // Both messages are cleared first, so the outcome of an earlier update is not shown.
            _uiState.update { it.copy(isUpdating = true, errorMessage = null, updateSuccessMessage = null) }
            val result = guildRepository.updateGuildInfo(guildName, introduction, notification)
            // The success text is set only when the result holds a non-null value; a failure
            // leaves it null and fills errorMessage instead.
            _uiState.update {
                it.copy(
                    isUpdating = false,
                    updateSuccessMessage = if (result.getOrNull() != null) AppLocalizer.getString(R.string.guild_update_success) else null,
                    errorMessage = result.exceptionOrNull()?.message
                )
            }
        }
    }

    fun clearUpdateSuccessMessage() {
        _uiState.update { it.copy(updateSuccessMessage = null) }
    }

    fun clearError() {
        _uiState.update { it.copy(errorMessage = null) }
    }

    fun clearInviteMessage() {
        _uiState.update { it.copy(inviteMessage = null) }
    }

    fun inviteUser(userId: String) {

        // Ignores a second invite for a user whose request has not finished.
        if (_inviteLoading.value.contains(userId)) return

        viewModelScope.launch {
            // 开始loading
            _inviteLoading.update { it + userId }

            // The target is read when the coroutine runs, so the current dialog target decides
            // whether this is an anchor or a distributor invite.
            val result = when(_uiState.value.inviteDialog.target){
                InviteTarget.Anchor -> guildRepository.inviteToGuild(userId)
                InviteTarget.Dist -> guildRepository.inviteDistToGuild(userId)
            }

            // Handles two failure kinds: a failed Result shows its exception message, or localized
            // fallback text when that message is null; a returned response with isSuccess false
            // shows the server's errorMessage.
            result.fold(
                onSuccess = { response ->
                    if (response.isSuccess) {
                        // 邀请成功，标记为已邀请状态
                        _inviteStates.update { it + (userId to true) }
                        _uiState.update { it.copy(inviteMessage = AppLocalizer.getString(R.string.guild_invite_success)) }
                    } else {
                        _uiState.update { it.copy(inviteMessage = response.errorMessage) }
                    }
                },
                onFailure = { error ->
                    _uiState.update { it.copy(inviteMessage = error.message ?: AppLocalizer.getString(R.string.guild_invite_failed)) }
                }
            )

            // 结束loading
            _inviteLoading.update { it - userId }
        }
    }

    fun openInviteDialog(target: InviteTarget) {
        // Invite markers are cleared only on a target switch, so reopening with the same target
        // keeps them.
        if (_uiState.value.inviteDialog.target != target) {
            _inviteStates.value = emptyMap()
        }
        _uiState.update {
            it.copy(
                inviteDialog = InviteDialogState(
                    show = true,
                    keywords = "",  // 清空上次的搜索词
                    target = target
                )
            )
        }
    }

    /**
     * Closing also resets the target to Anchor and the keyword to empty, which sends the search
     * flow an empty-keyword pair and so an empty list.
     */
    fun closeInviteDialog() {
        _uiState.update {
            it.copy(
                inviteDialog = InviteDialogState(
                    show = false,
                    target = InviteTarget.Anchor,
                    keywords = ""
                )
            )
        }
        _inviteStates.value = emptyMap()
    }

    fun onInviteKeywordChanged(keyword: String) {
        _uiState.update {
            it.copy(
                inviteDialog = it.inviteDialog.copy(
                    keywords = keyword
                )
            )
        }
        // A new keyword means a new result list, so the markers from the old list are dropped.
        _inviteStates.value = emptyMap()
    }

    fun onBdCycleSelected(type: GuildCycleType) {
        // The cycle is stored before the request starts, so the selector updates at once.
        _uiState.update { it.copy(bdCycle = type) }
        viewModelScope.launch {
            val result = guildRepository.getGuildLevel(type.toRequestValue())
            // On failure or null data the old bdLevel is kept; errorMessage is replaced each time,
            // so a success clears a previous error.
            _uiState.update { it.copy(bdLevel = result.getOrNull()?.data ?: it.bdLevel, errorMessage = result.exceptionOrNull()?.message) }
        }
    }

    /** 选择统计周期 */
    fun onStatsCycleSelected(type: GuildCycleType) {

        // Stored first so that later loadGuildInfoOnly and refreshAll calls use this cycle.
        _uiState.update { it.copy(statsCycle = type) }

        viewModelScope.launch {
            // The requests run one after another; the distribution call starts only after the
            // master-home call returns.
            val masterHomeResult = guildRepository.getGuildMasterHome(type.toRequestValue(), true)
            val distStatsResult = guildRepository.getGuildDistributionStats(type.toRequestValue())
            // The master-home error wins: if both requests fail, only the master-home message is
            // shown.
            _uiState.update { it.copy(distStats = distStatsResult.getOrNull()?.data ?: it.distStats, errorMessage = masterHomeResult.exceptionOrNull()?.message ?: distStatsResult.exceptionOrNull()?.message) }
        }
    }

    /** 刷新所有数据 */
    fun refreshAll() {
        viewModelScope.launch {
            _uiState.update { it.copy(isRefreshing = true, errorMessage = null) }

            // All three requests run in sequence using the cycles read at this point; their errors
            // are ranked master home, then distribution, then level, so if only distribution and
            // level fail, the distribution message is shown.
            val masterHomeResult = guildRepository.getGuildMasterHome(_uiState.value.statsCycle.toRequestValue(), true)
            val distStatsResult =
                guildRepository.getGuildDistributionStats(_uiState.value.statsCycle.toRequestValue())
            val bdLevelResult = guildRepository.getGuildLevel(_uiState.value.bdCycle.toRequestValue())

            _uiState.update { currentState ->
                currentState.copy(
                    isRefreshing = false,
                    distStats = distStatsResult.getOrNull()?.data ?: currentState.distStats,
                    bdLevel = bdLevelResult.getOrNull()?.data ?: currentState.bdLevel,
                    errorMessage = masterHomeResult.exceptionOrNull()?.message
                        ?: distStatsResult.exceptionOrNull()?.message
                        ?: bdLevelResult.exceptionOrNull()?.message
                )
            }
        }
    }

    companion object {
        private const val DEBOUNCE_TIME_MS = 500L // 防抖时间500ms
    }
}
