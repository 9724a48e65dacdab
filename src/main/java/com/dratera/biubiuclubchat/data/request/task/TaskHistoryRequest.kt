package com.dratera.biubiuclubchat.data.request.task

import com.google.gson.annotations.SerializedName as c_2

/**
 * 任务历史列表请求
 */
data class TaskHistoryRequest(
    @c_2("page")
    val page: Int
)
