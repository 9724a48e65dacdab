/*
 * Drives the task history screen by serving a paged history list and claiming rewards for single
 * log entries. receivePrize resets the previous claim outcome and calls the repository. On a
 * successful body with data, it stores the rewards, adds the logId to receivedLogIds and sends an
 * analytics event; otherwise it stores an error message. clearReceivePrizeState lets the UI drop a
 * shown outcome without touching receivedLogIds. The pager is built once, lazily, and cached in
 * viewModelScope.
 */
package party.viewmodel

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.TaskRepository
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel
import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 任务历史页面 ViewModel
 */
@HiltViewModel
class TaskHistoryViewModel @Inject constructor(
    private val taskRepository: TaskRepository,
    private val analyticsManager: AnalyticsManager,
    globalManager: UiEventManager
) : BaseViewModel(globalManager) {

    private val _uiState = MutableStateFlow(TaskHistoryUiState())
    val uiState: StateFlow<TaskHistoryUiState> = _uiState.asStateFlow()

    /**
     * 清除领取奖励状态
     */
    fun clearReceivePrizeState() {
        // receivedLogIds is kept, so entries already claimed stay marked after the result is
        // dismissed.
        _uiState.update {
            it.copy(
                receivedRewards = null,
                receivePrizeErrorMessage = null
            )
        }
    }

    /**
     * 领取任务奖励
     *
     * @param logId 历史记录日志ID
     */
    fun receivePrize(logId: String, channel: String = "") {
        viewModelScope.launch {
            // Clearing first means an observer never pairs the new request with rewards or an
            // error from an earlier claim.
            _uiState.update {
                it.copy(
                    receivedRewards = null,
                    receivePrizeErrorMessage = null
                )
            }

            taskRepository.receivePrize(logId = logId)
                .onSuccess { response ->
                    if (response.isSuccess && response.data != null) {
                        val rewards = response.data.rewards
                        // receivedLogIds is a Set, so claiming the same logId twice adds it only
                        // once.
                        _uiState.update {
                            it.copy(
                                receivedRewards = rewards,
                                receivePrizeErrorMessage = null,
                                receivedLogIds = it.receivedLogIds + logId
                            )
                        }

                        // Counts are strings, and any that fail to parse count as 0.0; for
                        // example, counts "10", "abc" and "2.5" sum to 12.5.
                        val totalAmount = rewards.sumOf { it.count.toDoubleOrNull() ?: 0.0 }
                        // The event is sent only on this success path, after the state is updated;
                        // channel is an empty string when the caller passes none.
                        analyticsManager.trackEvent(
                            "task_claim_reward",
                            AnalyticsBundles.taskAmount(logId, totalAmount, channel, "task_history")
                        )
                    } else {
                        // A success result whose body fails or has null data ends here, and
                        // receivedLogIds is not changed.
                        _uiState.update {
                            it.copy(
                                receivedRewards = null,
                                receivePrizeErrorMessage = response.message
                            )
                        }
                    }
                }
                .onFailure { error ->
                    _uiState.update {
                        it.copy(
                            receivedRewards = null,
                            receivePrizeErrorMessage = error.message
                        )
                    }
                }
        }
    }

    /**
     * 任务历史记录分页 Flow
     *
     * 通过 cachedIn 使 Paging 状态在 ViewModel 中缓存
     */
    private val taskHistoryPagingFlow by lazy {
        // cachedIn keeps loaded pages while viewModelScope is active, so collecting again after
        // the UI is recreated does not restart paging.
        taskRepository.getTaskHistoryPager().cachedIn(viewModelScope)
    }

    /**
     * Every call returns the same cached flow instance.
     */
    fun getTaskHistoryPager() = taskHistoryPagingFlow
}
