package com.dratera.biubiuclubchat.data.request.task

import com.google.gson.annotations.SerializedName as c_2
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R

/**
 * 领取奖励请求
 */
data class ReceivePrizeRequest(
    @c_2("task_id")
    val taskId: String? = null,

    @c_2("log_id")
    val logId: String? = null,

) {
    init {
        // Either id alone is enough; if both are null, construction throws
        // IllegalArgumentException.
        require(taskId != null || logId != null) {
            AppLocalizer.getString(R.string.error_task_id_or_log_id_required)
        }
    }
}
