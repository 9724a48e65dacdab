package com.dratera.biubiuclubchat.repository.pagingsource

import com.dratera.biubiuclubchat.data.request.task.TaskHistoryRequest
import com.dratera.biubiuclubchat.data.response.task.TaskItem
import com.dratera.biubiuclubchat.network.TaskApiService

/**
 * @description 任务历史记录分页数据源
 */
class TaskHistoryPagingSource(
    private val apiService: TaskApiService
) : BlockPagingSource<List<TaskItem>, TaskItem>(
    block = { page ->
        apiService.getTaskHistory(TaskHistoryRequest(page))
    },
    extractor = { it }
)
