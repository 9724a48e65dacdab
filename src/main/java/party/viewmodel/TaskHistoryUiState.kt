package party.viewmodel

import com.dratera.biubiuclubchat.data.response.task.TaskReward

/**
 * 任务历史页面 UI 状态
 */
data class TaskHistoryUiState(
    // 领取成功后的奖励列表
    val receivedRewards: List<TaskReward>? = null,

    // 领取失败的错误信息
    val receivePrizeErrorMessage: String? = null,
    
    // 已领取的历史记录 ID 集合
    val receivedLogIds: Set<String> = emptySet()
)
