/*
 * Maps one agent charge record. Every parameter has a default, so missing fields become empty
 * strings, zero or an empty user info.
 */
package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName

data class AgentChargeRecordResponse(
    @SerializedName("amount") val amount: String = "",
    @SerializedName("user_id") val userId: String = "",
    @SerializedName("created_at") val createdAt: String = "",
    @SerializedName("user_info") val userInfo: AgentChargeUserInfo = AgentChargeUserInfo(),
    @SerializedName("opt_type") val optType: Int = 0,
    @SerializedName("is_rollback") val isRollback: Int = 0,
    @SerializedName("remaining_quota") val remainingQuota: String? = null
) {
    /**
     * Identity hash, not field values, so two equal records parsed separately usually get
     * different keys.
     */
    val listItemKey: String get() = "charge_${System.identityHashCode(this)}"
}
