package com.dratera.biubiuclubchat.data.response.task

import com.dratera.biubiuclubchat.data.model.JumpModel
import com.google.gson.annotations.SerializedName

data class TaskItem(
    @SerializedName("id")
    val id: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("show_progress")
    val showProgress: Int,

    @SerializedName("desc")
    val desc: String,

    @SerializedName("rewards")
    val rewards: List<TaskReward>,

    @SerializedName("cur_receive_count")
    val curReceiveCount: Int,

    @SerializedName("max_receive_count")
    val maxReceiveCount: Int,

    @SerializedName("time_interval")
    val timeInterval: Int,

    @SerializedName("next_time_second")
    val nextTimeSecond: Long,

    @SerializedName("num")
    val count: Int,

    @SerializedName("receive_status")
    val receiveStatus: Int,

    @SerializedName("finish_num")
    val finishCount: Int,

    @SerializedName("jump_data")
    val jump: JumpModel?,

    @SerializedName("log_id")
    val logId: String,

    @SerializedName("channel")
    val channel: String = "",

    @SerializedName("conditions")
    val conditions: List<TaskCondition> = emptyList()
) {
    /**
     * Key for list diffing: logId first, then id, skipping blank values. If both are blank, the
     * key comes from this instance's identity hash, so an equal copy, such as one from a fresh
     * response, gets a different key.
     */
    val listItemKey: String
        get() = logId.takeIf { it.isNotBlank() }
            ?: id.takeIf { it.isNotBlank() }
            ?: "task_${System.identityHashCode(this)}"
}
