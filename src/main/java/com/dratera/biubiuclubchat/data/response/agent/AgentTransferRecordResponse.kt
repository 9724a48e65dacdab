package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName

/**
 * 代理商转账记录响应
 */
data class AgentTransferRecordResponse(
    @SerializedName("from_user_info")
    val fromUser: AgentTransferUserInfo,
    @SerializedName("user_info")
    val toUser: AgentTransferUserInfo,
    @SerializedName("amount")
    val amount: String,
    @SerializedName("amount_symbols")
    val amountSymbols: String,
    @SerializedName("amount_type")
    val amountType: Int,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("is_rollback")
    val isRollback: Int = 0,
    @SerializedName("remaining_quota")
    val remainingQuota: String? = null
) {
    /**
     * 基于对象的 identityHashCode 生成列表项 key。
     */
    val listItemKey: String
        get() = "transfer_${System.identityHashCode(this)}"
}
