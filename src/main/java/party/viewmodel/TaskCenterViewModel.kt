/*
 * Drives the task center screen. Each loader launches a coroutine on viewModelScope, calls a
 * repository and folds the result into one MutableStateFlow of TaskCenterUiState, which is exposed
 * read-only. Private hasLoaded flags record successful loads, so non-refresh calls skip the
 * network when data is already present. loadAll and refreshAll start the general task list and,
 * for anchors, the salary level and three guild task lists. Prize claims record claimed ids and
 * analytics, and tasks whose jump is an ad page are passed to the ad claimer with the session
 * generation read before the request.
 */
package party.viewmodel

import androidx.lifecycle.viewModelScope
import com.dratera.biubiuclubchat.ads.rewarded.RewardedAdChangeTracker
import com.dratera.biubiuclubchat.ads.rewarded.RewardedAdClaimer
import com.dratera.biubiuclubchat.ads.rewarded.RewardedAdRequest
import com.dratera.biubiuclubchat.data.enum_.TaskType
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.AnchorRepository
import com.dratera.biubiuclubchat.repository.TaskRepository
import com.dratera.biubiuclubchat.storage.UserSessionStore
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel
import app.analytics.AnalyticsBundles
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * globalManager is only forwarded to BaseViewModel and is not kept as a field here.
 */
@HiltViewModel
class TaskCenterViewModel @Inject constructor(
    private val taskRepository: TaskRepository,
    private val anchorRepository: AnchorRepository,
    globalManager: UiEventManager,
    private val analyticsManager: app.analytics.AnalyticsManager,
    private val adRefresh: RewardedAdChangeTracker,
    private val adAssets: RewardedAdClaimer
) : BaseViewModel(globalManager) {

    /**
     * Set only after a response with isSuccess; a rejected or failed request leaves it false, so
     * the next plain call retries.
     */
    private var hasLoadedTaskList = false
    private var hasLoadedSalaryLevel = false
    /**
     * Set after all three guild requests finish, even when some returned null.
     */
    private var hasLoadedPartyTasks = false
    /**
     * Null until the first loadAll, so the first call never skips; a different isAnchor value on a
     * later call forces a reload.
     */
    private var lastIsAnchor: Boolean? = null

    private val _uiState = MutableStateFlow(TaskCenterUiState())
    val uiState: StateFlow<TaskCenterUiState> = _uiState.asStateFlow()

    /** 加载全部数据（已加载过则跳过） */
    fun loadAll(isAnchor: Boolean = false) {
        // Non-anchors need only the task list, while anchors also need the salary level and guild
        // tasks. For example, an anchor whose salary request failed passes this check, and each
        // loader then applies its own guard.
        if (lastIsAnchor == isAnchor && hasLoadedTaskList && ((isAnchor && hasLoadedSalaryLevel && hasLoadedPartyTasks) || !isAnchor)) {
            return
        }
        lastIsAnchor = isAnchor
        viewModelScope.launch {
            // Each loader launches its own job on viewModelScope and returns at once, so this
            // scope finishes without waiting for the network.
            coroutineScope {
                launch { loadTaskList(TaskType.TASK_CENTER) }
                if (isAnchor) {
                    launch { loadSalaryLevel() }
                    launch { loadPartyTasks() }
                }
            }
        }
    }

    fun loadSalaryLevel(isRefresh: Boolean = false) {
        // A refresh always requests; a plain call skips only after a success that left data in
        // state.
        if (!isRefresh && hasLoadedSalaryLevel && _uiState.value.salaryLevel != null) {
            return
        }
        viewModelScope.launch {
            // Clears the old error so a stale message is not shown while the new request runs.
            _uiState.update { it.copy(isSalaryLevelLoading = true, salaryLevelErrorMessage = null) }

            val result = anchorRepository.getSalaryLevel()
            // isSuccess separates a server-side rejection from a thrown failure; on rejection the
            // previous salaryLevel stays and only the message changes.
            result.onSuccess { response ->
                if (response.isSuccess) {
                   _uiState.update {state-> state.copy(
                        salaryLevel = response.data,
                        isSalaryLevelLoading = false,
                        salaryLevelErrorMessage = null
                    ) }
                    hasLoadedSalaryLevel = true
                } else {
                   _uiState.update { state -> state.copy(
                        isSalaryLevelLoading = false,
                        salaryLevelErrorMessage = response.message
                    ) }
                }
            }
            // The exception's message becomes the error text, and salaryLevel is kept.
            result.onFailure { error ->
                _uiState.update {state-> state.copy(
                    isSalaryLevelLoading = false,
                    salaryLevelErrorMessage = error.message
                ) }
            }
        }
    }

    fun loadTaskList(taskType: TaskType = TaskType.TASK_CENTER, isRefresh: Boolean = false) {
        if (!isRefresh && hasLoadedTaskList && _uiState.value.taskList != null) {
            return
        }
        viewModelScope.launch {
            // A refresh sets isRefreshing and leaves isLoading alone; both outcomes below clear
            // both flags.
            if (isRefresh) {
                _uiState.update { currentState ->
                    currentState.copy(isRefreshing = true, errorMessage = null)
                }
            } else {
                _uiState.update { currentState ->
                    currentState.copy(isLoading = true, errorMessage = null)
                }
            }

            // The repository takes the enum's code rather than the enum itself.
            val result = taskRepository.getTaskList(taskType = taskType.code)
            result.onSuccess { response ->
                if (response.isSuccess) {
                    _uiState.update { currentState ->
                        currentState.copy(
                            taskList = response.data,
                            isLoading = false,
                            isRefreshing = false,
                            errorMessage = null
                        )
                    }
                    hasLoadedTaskList = true
                } else {
                    _uiState.update { currentState ->
                        currentState.copy(
                            isLoading = false,
                            isRefreshing = false,
                            errorMessage = response.message
                        )
                    }
                }
            }
            result.onFailure { error ->
                _uiState.update { currentState ->
                    currentState.copy(
                        isLoading = false,
                        isRefreshing = false,
                        errorMessage = error.message
                    )
                }
            }
        }
    }

    /** 领取任务奖励 */
    fun receivePrize(taskId: String, channel: String = "") {
        // The session generation is read at click time, so the ad claim is tied to that session
        // rather than whatever is current when the response arrives.
        val epoch = UserSessionStore.sessionGate.generation()
        // Searches every tab of the current list for the task. The result is true only when its
        // jump method is "page" and the parser treats the url as an ad jump; a missing list or
        // task gives false.
        val isAdJump = _uiState.value.taskList?.tabs?.flatMap { it.list }
            ?.firstOrNull { it.id == taskId }?.jump
            ?.let { it.method == "page" && RewardedAdRequest.PARSER.isAdJump(it.url) } ?: false
        viewModelScope.launch {
            // 领取前清除上一次结果
            _uiState.update { it.copy(receivedRewards = null, receivePrizeErrorMessage = null) }

            val result = taskRepository.receivePrize(taskId)

            result.onSuccess { response ->
                val rewards = response.data?.rewards
                // Success needs both isSuccess and non-null rewards; a successful response without
                // rewards is reported through response.message.
                if (response.isSuccess && rewards != null) {
                    _uiState.update { state ->
                        state.copy(
                            receivedRewards = rewards,
                            receivePrizeErrorMessage = null,
                            receivedTaskIds = state.receivedTaskIds + taskId
                        )
                    }
                    // 埋点：任务领取完成
                    val amount = rewards.sumOf { it.count.toDoubleOrNull() ?: 0.0 }
                    analyticsManager.trackEvent(
                        "task_claim_reward",
                        AnalyticsBundles.taskAmount(
                            taskId,
                            amount,
                            channel,
                            "task_center"
                        )
                    )
                    // Only ad-jump tasks are passed on, together with the generation read before
                    // launch.
                    if (isAdJump) {
                        adAssets.claimTask(taskId, epoch)
                    }
                } else {
                    _uiState.update { state ->
                        state.copy(
                            receivedRewards = null,
                            receivePrizeErrorMessage = response.message
                        )
                    }
                }
            }

            // receivedTaskIds is left unchanged on failure.
            result.onFailure { error ->
                _uiState.update { state ->
                    state.copy(
                        receivedRewards = null,
                        receivePrizeErrorMessage = error.message
                    )
                }
            }
        }
    }

    fun clearReceivePrizeState() {
        // Resets only the claim result; receivedTaskIds keeps the claimed ids.
        _uiState.update { it.copy(receivedRewards = null, receivePrizeErrorMessage = null) }
    }

    /** 广告任务领取后，静默拉取任务列表刷新 */
    fun refreshAfterRewardedAd() {
        val epoch = UserSessionStore.sessionGate.generation()
        // Returns without any request when the tracker has no change for the current generation.
        val event = adRefresh.findChange(epoch) ?: return
        viewModelScope.launch {
            val list = taskRepository.getRewardedAdTaskList().getOrNull()
            // The list is applied only if the request succeeded and the session generation is
            // unchanged; otherwise the change stays recorded, so a later call can retry.
            if (list?.isSuccess == true && UserSessionStore.sessionGate.isCurrent(epoch)) {
                // Replaces the whole taskList with the rewarded-ad list.
                _uiState.update { it.copy(taskList = list.data) }
                // The change is cleared only after the new list is in state.
                adRefresh.clearChange(event)
            }
        }
    }

    /** 刷新：并发刷新所有数据 */
    fun refreshAll(isAnchor: Boolean = false) {
        // The hasLoaded flags are not reset here; passing true to each loader bypasses its guard
        // instead.
        viewModelScope.launch {
            coroutineScope {
                launch { refreshTaskList(TaskType.TASK_CENTER) }
                if (isAnchor) {
                    launch { loadSalaryLevel(true) }
                    launch { loadPartyTasks(true) }
                }
            }
        }
    }

    fun refreshTaskList(taskType: TaskType = TaskType.TASK_CENTER) {
        loadTaskList(taskType, true)
    }

    /** 加载公会任务（3个tab分开请求） */
    fun loadPartyTasks(isRefresh: Boolean = false) {
        // All three tabs must be non-null to skip, so a tab that came back null is fetched again
        // on the next plain call.
        if (!isRefresh && hasLoadedPartyTasks && _uiState.value.anchorSalaryTasks != null &&
            _uiState.value.anchorSalaryExtraTasks != null && _uiState.value.anchorGrowthTasks != null
        ) {
            return
        }
        viewModelScope.launch {
            // There is no error field for guild tasks; a failed tab shows up as null data.
            _uiState.update { it.copy(isPartyTasksLoading = true) }

            coroutineScope {
                // The three requests run concurrently; getOrNull turns a thrown failure into null
                // instead of cancelling the sibling requests.
                val salaryDeferred = async { taskRepository.getTaskList(TaskType.ANCHOR_SALARY.code).getOrNull()?.data }
                val salaryExtraDeferred = async { taskRepository.getTaskList(TaskType.ANCHOR_SALARY_EXTRA.code).getOrNull()?.data }
                val growthDeferred = async { taskRepository.getTaskList(TaskType.ANCHOR_GROWTH.code).getOrNull()?.data }

                val salary = salaryDeferred.await()
                val salaryExtra = salaryExtraDeferred.await()
                val growth = growthDeferred.await()

                // All three tabs are written together, so on refresh a failed request replaces a
                // tab that loaded earlier with null.
                _uiState.update {
                    it.copy(
                        anchorSalaryTasks = salary,
                        anchorSalaryExtraTasks = salaryExtra,
                        anchorGrowthTasks = growth,
                        isPartyTasksLoading = false
                    )
                }
                hasLoadedPartyTasks = true
            }
        }
    }

    /** 埋点：点击任务前往 */
    fun trackTaskGo(taskId: String, channel: String = "") {
        // The event is sent on the calling thread with no coroutine, and channel defaults to an
        // empty string.
        analyticsManager.trackEvent("task_go", AnalyticsBundles.taskChannel(taskId, channel))
    }
}
