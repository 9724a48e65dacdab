package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName as c_2

data class AgentChargeRecordResponse(
    @c_2("amount") val amount: String = "",
    @c_2("user_id") val userId: String = "",
    @c_2("created_at") val createdAt: String = "",
    @c_2("user_info") val userInfo: AgentChargeUserInfo = AgentChargeUserInfo(),
    @c_2("opt_type") val optType: Int = 0,
    @c_2("is_rollback") val isRollback: Int = 0,
    @c_2("remaining_quota") val remainingQuota: String? = null
) {
    /**
     * The key follows object identity, not content: an equal record fetched again gets a different
     * key.
     */
    val listItemKey: String get() = "charge_${System.identityHashCode(this)}"
}
