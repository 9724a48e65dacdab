package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName as JsonName

/**
 * 代理好友薪资方式响应
 */
data class PayrollMethodsResponse(
    @field:JsonName("tabs") val tabs: List<PayrollTabItem>,
    @field:JsonName("reject_list") val rejectList: List<PayrollRejectItem>
)
