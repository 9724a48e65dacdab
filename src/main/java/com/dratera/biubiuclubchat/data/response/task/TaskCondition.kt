/*
 * Pairs a target count read from "num" with the progress read from "finish_num" for one task
 * condition.
 */
package com.dratera.biubiuclubchat.data.response.task

import com.google.gson.annotations.SerializedName

/**
 * 任务条件信息
 */
data class TaskCondition(
    @SerializedName("field")
    val field: String,        // 条件字段
    @SerializedName("name")
    val name: String,         // 条件名称
    @SerializedName("num")
    val count: Int,           // 需要完成数量
    @SerializedName("finish_num")
    val finishCount: Int      // 已完成数量
) {
    /**
     * Uses >=, so count 3 with finishCount 5 is fulfilled, and count 0 is fulfilled even at 0.
     */
    val isFulfilled: Boolean
        get() = finishCount >= count
}
