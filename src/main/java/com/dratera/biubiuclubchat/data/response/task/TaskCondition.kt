package com.dratera.biubiuclubchat.data.response.task

import com.google.gson.annotations.SerializedName as c_2

/**
 * 任务条件信息
 */
data class TaskCondition(
    @c_2("field")
    val field: String,        // 条件字段
    @c_2("name")
    val name: String,         // 条件名称
    @c_2("num")
    val count: Int,           // 需要完成数量
    @c_2("finish_num")
    val finishCount: Int      // 已完成数量
) {
    /**
     * Reaching or passing the target counts: num 3 with finish_num 5 is fulfilled.
     */
    val isFulfilled: Boolean
        get() = finishCount >= count
}
