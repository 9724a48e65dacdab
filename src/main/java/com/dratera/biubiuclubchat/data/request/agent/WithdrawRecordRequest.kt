package com.dratera.biubiuclubchat.data.request.agent

import com.google.gson.annotations.SerializedName

/**
 * 提现记录查询请求
 */
data class WithdrawRecordRequest(
    @SerializedName("channel")
    val type: String? = null,
    @SerializedName("start_date")
    val startTime: String? = null,
    @SerializedName("end_date")
    val endTime: String? = null,
    @SerializedName("page")
    val page: Int = 1
)
