/*
 * Drives a guild application review list. It pages applications for each status filter, filtered
 * by a debounced search keyword, and lets the user agree to or reject each one. Agree and reject
 * take two steps: a request call stores a pending action in uiState for confirmation, and the
 * matching confirm call clears it and sends the request. While a request runs, its ID sits in
 * processingApplies, which blocks a second submit. A successful result is recorded in applyStates
 * so the UI can show the new status without reloading pages, and failures are shown through
 * UiEventManager tips.
 */
package com.dratera.biubiuclubchat.viewmodel.guild

import com.dratera.biubiuclubchat.data.response.guild.GuildApplyItem
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.dratera.biubiuclubchat.data.enum_.GuildApplyStatus
import com.dratera.biubiuclubchat.data.enum_.GuildApplyStatusType
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.GuildRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject

@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class GuildApplyViewModel @Inject constructor(
    private val guildRepository: GuildRepository,
    private val globalManager: UiEventManager
) : ViewModel() {

    // 搜索关键词流
    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()

    /**
     * A new query makes every cached status flow load new pages, so local status overrides from
     * earlier actions are dropped.
     */
    fun onSearchQueryChanged(query: String) {
        _searchQuery.value = query
        // 清空本地申请状态，因为列表将刷新
        _applyStates.value = emptyMap()
    }

    /**
     * Maps applyId to the status set by a successful agree or reject; entries stay until the
     * search query changes.
     */
    private val _applyStates = MutableStateFlow<Map<String, GuildApplyStatus>>(emptyMap())
    val applyStates: StateFlow<Map<String, GuildApplyStatus>> = _applyStates.asStateFlow()

    /**
     * IDs of applications with a request in flight; used to block duplicate submits and available
     * to the UI for progress display.
     */
    private val _processingApplies = MutableStateFlow<Set<String>>(emptySet())
    val processingApplies: StateFlow<Set<String>> = _processingApplies.asStateFlow()

    // UI 状态
    private val _uiState = MutableStateFlow(GuildApplyListUiState())
    val uiState: StateFlow<GuildApplyListUiState> = _uiState.asStateFlow()

    // ---------- 为不同 statusType 缓存 PagingData Flow ----------
    private val pagingDataFlows = mutableMapOf<Int, Flow<PagingData<GuildApplyItem>>>()

    /**
     * 获取指定 statusType 的分页数据流（带搜索关键词过滤）
     * 当外部根据 tabIndex 调用时，返回对应的 Flow，否则创建新的并缓存
     */
    fun getPagingDataForStatusType(statusType: GuildApplyStatusType?): Flow<PagingData<GuildApplyItem>> {
        // A null status type and a null request value both use key -1, so they share one cached
        // flow.
        val requestValue = statusType?.toRequestValue()
        val key = requestValue ?: -1  // -1 表示全部
        // getOrPut keeps one flow per key, so repeated calls return the same cached pager instead
        // of building a new one.
        return pagingDataFlows.getOrPut(key) {
            // Waits 500 ms after the last query change; flatMapLatest then cancels the previous
            // pager, and a blank query is sent as a null keyword. cachedIn keeps loaded pages in
            // viewModelScope.
            _searchQuery
                .debounce(500) // 防抖
                .flatMapLatest { query ->
                    guildRepository.getGuildApplyPager(
                        keyword = query.takeIf { it.isNotBlank() },
                        status = requestValue
                    )
                }
                .cachedIn(viewModelScope)
        }
    }

    /**
     * Only records the action for a confirmation step; any later request of either kind replaces
     * it.
     */
    fun requestAgreeApply(applyId: String, userId: String, nickname: String?) {
        _uiState.update {
            it.copy(
                pendingAction = PendingApplyAction(
                    applyId,
                    userId,
                    nickname,
                    GuildActionType.AGREE
                )
            )
        }
    }

    fun requestRejectApply(applyId: String, userId: String, nickname: String?) {
        _uiState.update {
            it.copy(
                pendingAction = PendingApplyAction(
                    applyId,
                    userId,
                    nickname,
                    GuildActionType.REJECT
                )
            )
        }
    }

    fun cancelPendingAction() {
        _uiState.update { it.copy(pendingAction = null) }
    }

    fun confirmAgreeApply() {
        // Does nothing without a pending action or when the pending one is a reject, so the wrong
        // confirm leaves it in place.
        val action = _uiState.value.pendingAction ?: return
        if (action.actionType != GuildActionType.AGREE) return
        // Cleared before the request starts, so the confirmation state closes at once.
        _uiState.update { it.copy(pendingAction = null) }
        performAgreeApply(action.applyId)
    }

    fun confirmRejectApply() {
        val action = _uiState.value.pendingAction ?: return
        if (action.actionType != GuildActionType.REJECT) return
        _uiState.update { it.copy(pendingAction = null) }
        performRejectApply(action.applyId)
    }

    private fun performAgreeApply(applyId: String) {
        // Returns early if the same application is already being processed.
        if (_processingApplies.value.contains(applyId)) return
        viewModelScope.launch {
            _processingApplies.update { it + applyId }
            val result = guildRepository.agreeGuildApply(applyId)
            // A successful Result can still carry a server-side failure, so isSuccess is checked;
            // only then is APPROVED recorded locally.
            result.onSuccess { response ->
                if (response.isSuccess) {
                    _applyStates.update { it + (applyId to GuildApplyStatus.APPROVED) }
                } else {
                    // 失败，使用全局事件通知
                    viewModelScope.launch {
                        globalManager.emitTips(response.message)
                    }
                }
            }.onFailure { error ->
                // 异常，使用全局事件通知
                viewModelScope.launch {
                    globalManager.emitTips(error.message)
                }
            }
            // Runs after either outcome, so the ID leaves the in-flight set even when the request
            // fails.
            _processingApplies.update { it - applyId }
        }

    }

    /**
     * Same flow as performAgreeApply, recording REJECTED on success.
     */
    private fun performRejectApply(applyId: String) {
        if (_processingApplies.value.contains(applyId)) return
        viewModelScope.launch {
            _processingApplies.update { it + applyId }
            val result = guildRepository.rejectGuildApply(applyId)
            result.onSuccess { response ->
                if (response.isSuccess) {
                    _applyStates.update { it + (applyId to GuildApplyStatus.REJECTED) }
                } else {
                    // 失败，使用全局事件通知
                    globalManager.emitTips(response.message)
                }
            }.onFailure { error ->
                // 异常，使用全局事件通知
                globalManager.emitTips(error.message)
            }
            _processingApplies.update { it - applyId }
        }

    }


}
