package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName

/**
 * Response model for agent permissions
 */
data class AgentPermissionResponse(
    @SerializedName("is_transfer")
    val hasTransferAuth: Int,
    @SerializedName("is_super_transfer")
    val hasSuperTransferAuth: Int,
    @SerializedName("transfer_quota_auth")
    val hasTransferQuotaAuth: Int,
    @SerializedName("recharge_auth")
    val hasRechargeAuth: Int,
    @SerializedName("crystal_exchange_quato_auth")
    val hasPointExchangeQuotaAuth: Int
)
