package com.dratera.biubiuclubchat.data.request.task

import com.google.gson.annotations.SerializedName

/**
 * 任务列表请求
 */
data class TaskListRequest(
    @SerializedName("task_type")
    val taskType: Int
)
