/*
 * Sends task-center requests through ApiCallExecutor: each suspend method builds a request object,
 * passes a lambda that calls TaskApiService, and returns whatever execute yields. The rewarded-ad
 * list reuses the task-list endpoint with type 1. Both it and prize claims pass maxRetries = 0.
 * Task history is exposed as a paging Flow instead.
 */
package com.dratera.biubiuclubchat.repository

import androidx.paging.Pager
import com.dratera.biubiuclubchat.data.model.BasePagingConfig
import com.dratera.biubiuclubchat.data.request.task.ReceivePrizeRequest
import com.dratera.biubiuclubchat.data.request.task.TaskListRequest
import com.dratera.biubiuclubchat.network.TaskApiService
import com.dratera.biubiuclubchat.repository.pagingsource.TaskHistoryPagingSource
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Each getTaskHistoryPager call builds a new Pager, and its factory returns a fresh
 * TaskHistoryPagingSource each time, because Paging needs a new source after every invalidation.
 */
@Singleton
class TaskRepository @Inject constructor(
    private val taskApiService: TaskApiService,
    private val apiCallExecutor: ApiCallExecutor
) {
    
    /**
     * 获取任务中心列表
     * @param taskType 任务类型
     */
    suspend fun getTaskList(taskType: Int) = apiCallExecutor.execute(
        block = { taskApiService.getTaskList(TaskListRequest(taskType)) }
    )
    
    /**
     * 获取激励视频奖励任务列表
     */
    suspend fun getRewardedAdTaskList() = apiCallExecutor.execute(
        maxRetries = 0,
        silent = true,
        caller = "RewardedAd.task",
        block = { taskApiService.getTaskList(TaskListRequest(1)) }
    )
    
    /**
     * 领取任务奖励
     * @param taskId 任务ID
     * @param logId 任务日志ID
     */
    suspend fun receivePrize(taskId: String? = null, logId: String? = null) = apiCallExecutor.execute(
        maxRetries = 0,
        block = { taskApiService.receivePrize(ReceivePrizeRequest(taskId, logId)) }
    )
    
    /**
     * 获取任务历史记录分页数据
     */
    fun getTaskHistoryPager() = Pager(
        config = BasePagingConfig.default(),
        pagingSourceFactory = { TaskHistoryPagingSource(taskApiService) }
    ).flow
}
