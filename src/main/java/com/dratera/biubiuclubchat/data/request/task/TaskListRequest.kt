package com.dratera.biubiuclubchat.data.request.task

import Oa.c_2

/**
 * 任务列表请求
 */
data class TaskListRequest(
    @c_2("task_type")
    val taskType: Int
)
