package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName as JsonName

/**
 * 工资列表项数据
 */
data class PayrollListItemResponse(
    @field:JsonName("id") val orderId: String,
    @field:JsonName("channel") val channel: String,
    @field:JsonName("order_no") val orderNo: String,
    @field:JsonName("status") val status: Int,
    @field:JsonName("crystal") val point: String,
    @field:JsonName("crystal_amount") val pointAmount: String,
    @field:JsonName("commission_crystal") val commissionPoint: String,
    @field:JsonName("complete_at") val completeAt: String?,
    @field:JsonName("paid_at") val paidAt: String?,
    @field:JsonName("expired_at") val expiredAt: String?,
    @field:JsonName("created_at") val createdAt: String,
    @field:JsonName("countdown") val countdown: Int,
    @field:JsonName("status_text") val statusText: String,
    @field:JsonName("crystal_agent_amount") val pointAgentAmount: String,
    @field:JsonName("price") val price: String
) {
    // 订单 id 为空白时，退回到基于对象身份的 key
    val listItemKey: String
        get() = orderId.takeIf { it.isNotBlank() } ?: "payroll_${System.identityHashCode(this)}"
}
