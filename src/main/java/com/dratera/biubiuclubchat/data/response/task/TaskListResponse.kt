/*
 * Gson root of the task list response: the tabs, each carrying its own tasks.
 */
package com.dratera.biubiuclubchat.data.response.task

import com.google.gson.annotations.SerializedName

data class TaskListResponse(
    @SerializedName("tabs")
    val tabs: List<TaskTab>
)
