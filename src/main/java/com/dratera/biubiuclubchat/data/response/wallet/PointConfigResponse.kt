package com.dratera.biubiuclubchat.data.response.wallet

import com.google.gson.annotations.SerializedName

/**
 * JSON keys say "crystal" where properties say "point"; dispatchMode is 1 unless a value is
 * supplied. Every parameter has a default, so Kotlin emits a no-arg constructor and an omitted key
 * keeps its default.
 */
data class PointConfigResponse(
    // 服务端字段为 withdraw_crystal_moneys
    @SerializedName("withdraw_crystal_moneys") val withdrawPointMoneys: List<PointMoney> = emptyList(),
    @SerializedName("transfer_crystal_moneys") val transferPointMoneys: List<PointMoney> = emptyList(),
    @SerializedName("tips") val tips: String = "",
    @SerializedName("agent_withdraw_tips") val agentWithdrawTips: String = "",
    @SerializedName("pay_pwd_config") val payPwdConfig: PayPwdConfig? = null,
    @SerializedName("dispatch_mode") val dispatchMode: Int = 1
)
