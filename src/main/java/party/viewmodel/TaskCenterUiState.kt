package party.viewmodel

import com.dratera.biubiuclubchat.data.response.anchor.SalaryLevelResponse
import com.dratera.biubiuclubchat.data.response.task.TaskListResponse
import com.dratera.biubiuclubchat.data.response.task.TaskReward

/**
 * 任务中心页面 UI 状态
 *
 * 包含：
 * - 任务列表数据（taskList）
 * - 加载 / 刷新标识（isLoading / isRefreshing）
 * - 错误信息（errorMessage）
 * - 工资等级与主播任务数据（salaryLevel / anchorSalaryTasks / anchorSalaryExtraTasks / anchorGrowthTasks）
 * - 奖励数据（receivedRewards）
 */
data class TaskCenterUiState(
    // 任务列表数据
    val taskList: TaskListResponse? = null,

    // 是否正在加载
    val isLoading: Boolean = false,

    // 是否正在刷新
    val isRefreshing: Boolean = false,

    // 错误信息
    val errorMessage: String? = null,

    // 工资等级
    val salaryLevel: SalaryLevelResponse? = null,

    // 工资等级是否正在加载
    val isSalaryLevelLoading: Boolean = false,

    // 工资等级错误信息
    val salaryLevelErrorMessage: String? = null,

    // 主播工资任务列表
    val anchorSalaryTasks: TaskListResponse? = null,

    // 主播工资额外任务列表
    val anchorSalaryExtraTasks: TaskListResponse? = null,

    // 主播成长任务列表
    val anchorGrowthTasks: TaskListResponse? = null,

    // 语音房任务是否正在加载
    val isPartyTasksLoading: Boolean = false,

    // 领取成功后的奖励列表
    val receivedRewards: List<TaskReward>? = null,

    // 领取失败的错误信息
    val receivePrizeErrorMessage: String? = null,

    // 已领取的任务 ID 集合
    val receivedTaskIds: Set<String> = emptySet()
)
