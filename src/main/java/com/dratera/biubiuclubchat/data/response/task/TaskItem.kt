/*
 * Gson model of one task entry, holding its rewards, receive counts and limits, timing, progress,
 * an optional jump target and conditions. Every constructor parameter has a default, so Kotlin
 * emits a no-arg constructor and any field absent from the JSON keeps its default.
 */
package com.dratera.biubiuclubchat.data.response.task

import com.dratera.biubiuclubchat.data.model.JumpModel
import com.google.gson.annotations.SerializedName

data class TaskItem(
    @SerializedName("id")
    val id: String = "",

    @SerializedName("name")
    val name: String = "",

    @SerializedName("show_progress")
    val showProgress: Int = 0,

    @SerializedName("desc")
    val desc: String = "",

    @SerializedName("rewards")
    val rewards: List<TaskReward> = emptyList(),

    @SerializedName("cur_receive_count")
    val curReceiveCount: Int = 0,

    @SerializedName("max_receive_count")
    val maxReceiveCount: Int = 0,

    @SerializedName("time_interval")
    val timeInterval: Int = 0,

    @SerializedName("next_time_second")
    val nextTimeSecond: Long = 0L,

    @SerializedName("num")
    val count: Int = 0,

    @SerializedName("receive_status")
    val receiveStatus: Int = 0,

    @SerializedName("finish_num")
    val finishCount: Int = 0,

    @SerializedName("jump_data")
    val jump: JumpModel? = null,

    @SerializedName("log_id")
    val logId: String = "",

    @SerializedName("channel")
    val channel: String = "",

    @SerializedName("conditions")
    val conditions: List<TaskCondition> = emptyList()
) {
    /**
     * Key for list rendering: the first non-blank of logId, then id. For example, logId "" with id
     * "7" gives "7". When both are blank it falls back to this instance's identity hash, so two
     * equal copies get different keys.
     */
    val listItemKey: String
        get() = logId.takeIf { it.isNotBlank() }
            ?: id.takeIf { it.isNotBlank() }
            ?: "task_${System.identityHashCode(this)}"
}
