package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName as c_2

/**
 * 代理商转账记录响应
 */
data class AgentTransferRecordResponse(
    @c_2("from_user_info")
    val fromUser: AgentTransferUserInfo,
    @c_2("user_info")
    val toUser: AgentTransferUserInfo,
    @c_2("amount")
    val amount: String,
    @c_2("amount_symbols")
    val amountSymbols: String,
    @c_2("amount_type")
    val amountType: Int,
    @c_2("created_at")
    val createdAt: String,
    @c_2("is_rollback")
    val isRollback: Int = 0,
    @c_2("remaining_quota")
    val remainingQuota: String? = null
) {
    /**
     * 基于对象的 identityHashCode 生成列表项 key。
     */
    val listItemKey: String
        get() = "transfer_${System.identityHashCode(this)}"
}
