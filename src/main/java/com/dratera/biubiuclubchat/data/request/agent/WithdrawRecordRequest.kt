package com.dratera.biubiuclubchat.data.request.agent

import com.google.gson.annotations.SerializedName as c_2

/**
 * 提现记录查询请求
 */
data class WithdrawRecordRequest(
    @c_2("channel")
    val type: String? = null,
    @c_2("start_date")
    val startTime: String? = null,
    @c_2("end_date")
    val endTime: String? = null,
    @c_2("page")
    val page: Int = 1
)
