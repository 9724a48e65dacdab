/*
 * Holds the task or log ID, under Gson field names, for claiming a reward, and refuses
 * construction when both are null.
 */
package com.dratera.biubiuclubchat.data.request.task

import com.google.gson.annotations.SerializedName
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R

/**
 * 领取奖励请求
 */
data class ReceivePrizeRequest(
    @SerializedName("task_id")
    val taskId: String? = null,

    @SerializedName("log_id")
    val logId: String? = null,

) {
    init {
        // Either ID alone is enough; otherwise require throws IllegalArgumentException with the
        // localized message.
        require(taskId != null || logId != null) {
            AppLocalizer.getString(R.string.error_task_id_or_log_id_required)
        }
    }
}
