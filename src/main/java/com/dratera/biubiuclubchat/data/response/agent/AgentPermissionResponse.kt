package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName as c_2

/**
 * Response model for agent permissions
 */
data class AgentPermissionResponse(
    @c_2("is_transfer")
    val hasTransferAuth: Int,
    @c_2("is_super_transfer")
    val hasSuperTransferAuth: Int,
    @c_2("transfer_quota_auth")
    val hasTransferQuotaAuth: Int,
    @c_2("recharge_auth")
    val hasRechargeAuth: Int,
    @c_2("crystal_exchange_quato_auth")
    val hasPointExchangeQuotaAuth: Int
)
