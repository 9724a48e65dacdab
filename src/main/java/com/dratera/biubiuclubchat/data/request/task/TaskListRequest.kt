package com.dratera.biubiuclubchat.data.request.task

import com.google.gson.annotations.SerializedName as c_2

/**
 * 任务列表请求
 */
data class TaskListRequest(
    @c_2("task_type")
    val taskType: Int
)
