/*
 * Immutable snapshot of the task center screen that is replaced only through copy. Each section
 * (general list, salary level, guild tabs, prize claim) has its own loading flag or error text. A
 * load or failure in one section therefore leaves the others as they were.
 */
package party.viewmodel

import com.dratera.biubiuclubchat.data.response.anchor.SalaryLevelResponse
import com.dratera.biubiuclubchat.data.response.task.TaskListResponse
import com.dratera.biubiuclubchat.data.response.task.TaskReward

/**
 * Every field defaults to null, false or empty, so a fresh instance means nothing loaded, nothing
 * in flight and no task claimed.
 */
data class TaskCenterUiState(
    val taskList: TaskListResponse? = null,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val errorMessage: String? = null,
    val salaryLevel: SalaryLevelResponse? = null,
    val isSalaryLevelLoading: Boolean = false,
    val salaryLevelErrorMessage: String? = null,
    // 公会任务数据（单个tab）
    val anchorSalaryTasks: TaskListResponse? = null,      // 主播工资
    val anchorSalaryExtraTasks: TaskListResponse? = null, // 额外提成
    val anchorGrowthTasks: TaskListResponse? = null,      // 成长任务
    val isPartyTasksLoading: Boolean = false,
    // receivePrize 结果
    val receivedRewards: List<TaskReward>? = null,
    val receivePrizeErrorMessage: String? = null,
    // 已领取奖励的 taskId，用于展示按钮状态
    val receivedTaskIds: Set<String> = emptySet()
)
