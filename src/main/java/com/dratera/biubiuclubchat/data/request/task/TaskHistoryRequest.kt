package com.dratera.biubiuclubchat.data.request.task

import com.google.gson.annotations.SerializedName

/**
 * 任务历史列表请求
 */
data class TaskHistoryRequest(
    @SerializedName("page")
    val page: Int
)
